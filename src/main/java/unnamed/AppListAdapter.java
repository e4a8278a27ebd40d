/*
 * Backs a checkable list of app rows in which each adapter item is a string key that
 * indexesByLabel maps to positions in entries. getView resolves those positions, loads each
 * entry's label text and icon lazily into the shared LauncherAppInfo objects, shows at most the
 * first two icons and joins the first two labels. Selection comes from selectedPackages,
 * optionally inverted, and drives the check mark and a circular marker. When colored icons are on,
 * the marker is filled with the first entry's color; otherwise it uses a fixed fill. That color
 * comes from dominantColor, which quantizes the icon bitmap and returns the most populous swatch's
 * color; getView keeps it in entry.flags and persists it in colorPreferences under a "color_" key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.ImageView;

import com.oblavel.lockscreen.NotificationListener;
import com.oblavel.lockscreen.R;
import com.oblavel.util.CircleBorderImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Row adapter in which each item is a label key that maps to one or more LauncherAppInfo indexes; a row
 * shows up to two icons and joins their labels.
 */
public final class AppListAdapter extends ArrayAdapter<String> {
    public final int itemLayoutRes;
    public final AppListFilter filter;
    /**
     * Holds the caller's set itself rather than a copy, so changes made on either side are seen by
     * getView.
     */
    public Set<String> selectedPackages;
    /**
     * When true, rows not in selectedPackages get the marker instead, while the check mark still
     * follows plain membership.
     */
    public boolean invertSelection = false;
    /**
     * Maps an item key to positions in entries; a key with two or more positions renders as a
     * combined two-icon row.
     */
    public final Map<String, List<Integer>> indexesByLabel;
    /**
     * Shared per-app records: getView writes the loaded label, icon and color into them, so they
     * act as a cache across rows and scrolls.
     */
    public final List<LauncherAppInfo> entries;
    /**
     * A snapshot of indexesByLabel's keys in the map's iteration order, kept separate from the
     * list handed to the superclass.
     */
    public final ArrayList<String> labels;
    public final ConcurrentLinkedQueue<Runnable> pendingIconLoads;
    public final PackageManager packageManager;
    public final SharedPreferences colorPreferences;
    /**
     * Turns on both color extraction for newly loaded icons and the use of that color as the
     * marker fill; it is false by default.
     */
    public boolean useColoredIcons = false;

    /**
     * The labels argument becomes ArrayAdapter's own item list, which getItem and the item count
     * read. this.labels is a separate copy of the map's keys.
     */
    public AppListAdapter(Context context, ArrayList<String> labels, LinkedHashMap<String, List<Integer>> indexesByLabel, ArrayList<LauncherAppInfo> entries, HashSet<String> selectedPackages) {
        super(context, R.layout.checkbox_icon_item, labels);
        this.selectedPackages = new HashSet<>();
        this.useColoredIcons = false;
        this.invertSelection = false;
        this.filter = new AppListFilter(this, (byte) 1);
        this.itemLayoutRes = R.layout.checkbox_icon_item;
        this.indexesByLabel = indexesByLabel;
        this.entries = entries;
        this.selectedPackages = selectedPackages;
        this.labels = new ArrayList<>();
        this.labels.addAll(indexesByLabel.keySet());
        this.pendingIconLoads = new ConcurrentLinkedQueue<>();
        this.packageManager = this.getContext().getPackageManager();
        this.colorPreferences = AppPreferences.get(this.getContext());
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    /**
     * Builds or rebinds the row for the item at position. The item string is used three ways: as
     * the key into indexesByLabel, as the package name for getApplicationIcon and as the member
     * tested in selectedPackages. Every item therefore needs an entry in indexesByLabel.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;
        // A recycled row is reused. Only a null view is inflated, with attachToRoot false so that
        // the list can attach the row itself.
        if (view == null) {
            rowView = ((LayoutInflater)this.getContext().getSystemService("layout_inflater")).inflate(this.itemLayoutRes, parent, false);
        }

        CheckedTextView nameText = (CheckedTextView)rowView.findViewById(R.id.checked_name);
        CircleBorderImageView overlay_color = (CircleBorderImageView)rowView.findViewById(R.id.icon_color);
        ImageView iconView1 = (ImageView)rowView.findViewById(R.id.icon_view);
        ImageView iconView2 = (ImageView)rowView.findViewById(R.id.icon_view2);
        String packageName = (String)this.getItem(position);
        List<Integer> indexes = this.indexesByLabel.get(packageName);
        int iconColor = 0;
        String label = "";
        // Converts 48 dp to pixels using the display density (unit 1 is dip); at density 2.0 this
        // gives 96.
        int size = (int)TypedValue.applyDimension(1, (float)48, this.getContext().getResources().getDisplayMetrics());

        // Every listed position is resolved and cached, even though only the first two are shown.
        for(int i = 0; i < indexes.size(); ++i) {
            int index = (Integer)indexes.get(i);
            LauncherAppInfo entry = this.entries.get(index);
            // Labels and icons are loaded lazily and stored on the shared LauncherAppInfo, so later rows
            // and later scrolls reuse them.
            if (entry.activityInfo != null && entry.packageName == null) {
                // entry.packageName receives the activity's loaded label text, which later becomes
                // the row text.
                entry.packageName = entry.activityInfo.loadLabel(this.packageManager).toString();
            }

            if (entry.icon == null) {
                try {
                    // The lookup uses the row's key, not the entry's own data, so each entry under
                    // one key that still lacks an icon receives the same application icon when
                    // this succeeds.
                    entry.icon = this.packageManager.getApplicationIcon(packageName);
                } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // The activity's own icon is used only when the package lookup left no icon.
                if (entry.icon == null && entry.activityInfo != null) {
                    try {
                        entry.icon = entry.activityInfo.loadIcon(this.packageManager);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Cache the icon's dominant color once per entry
                if (this.useColoredIcons && entry.icon != null) {
                    String key = "color_" + entry.label;
                    // A stored key means the color was already computed, so the bitmap conversion
                    // and quantizing are skipped.
                    if (!this.colorPreferences.contains(key)) {
                        entry.flags = dominantColor(NotificationListener.drawableToBitmap(entry.icon));
                        // Zero is not persisted, since dominantColor returns 0 for a null or
                        // recycled bitmap; no key is written and a later load can compute it
                        // again.
                        if (entry.flags != 0) {
                            this.colorPreferences.edit().putInt("color_" + entry.label, entry.flags).apply();
                        }
                    }
                }
            }

            // The first entry supplies the row text and the marker color. The second only adds its
            // icon and appends its label, so "Mail" and "Calendar" give "Mail | Calendar".
            if (i == 0) {
                iconView1.setMaxHeight(size);
                iconView1.setMaxWidth(size);
                iconView1.setMinimumWidth(size);
                iconView1.setMinimumHeight(size);
                iconView1.setImageDrawable(entry.icon);
                label = entry.packageName;
                iconColor = entry.flags;
            } else if (i == 1) {
                iconView2.setMaxHeight(size);
                iconView2.setMaxWidth(size);
                iconView2.setMinimumWidth(size);
                iconView2.setMinimumHeight(size);
                iconView2.setImageDrawable(entry.icon);
                label = label + " | " + entry.packageName;
            }
        }

        // The marker follows the selection, or its complement when the selection is inverted
        if (this.invertSelection && !this.selectedPackages.contains(packageName) || !this.invertSelection && this.selectedPackages.contains(packageName)) {
            // 0 is VISIBLE. The else branch uses 4 (INVISIBLE), which keeps the marker's space so
            // the row layout does not shift.
            overlay_color.setVisibility(0);
            if (this.useColoredIcons) {
                overlay_color.setCustomFillColor(iconColor);
            } else {
                overlay_color.setCustomFillColor(-3355444);
            }

            overlay_color.invalidate();
        } else {
            overlay_color.setVisibility(4);
        }

        // A single entry hides the second icon with 8 (GONE), which removes its space; two or more
        // entries show both icons.
        if (indexes.size() == 1) {
            iconView1.setVisibility(0);
            iconView2.setVisibility(8);
        } else {
            iconView1.setVisibility(0);
            iconView2.setVisibility(0);
        }

        // The check mark reflects plain membership and is not affected by invertSelection.
        nameText.setChecked(this.selectedPackages.contains(packageName));
        nameText.setText(label);
        return rowView;
    }

    /**
     * Returns the RGB value of the most populous swatch of the bitmap, or -1 if there is none.
     */
    public static int dominantColor(final Bitmap bitmap) {
        List<PaletteTarget> targets = new ArrayList<>();
        List<SwatchFilter> filters = new ArrayList<>();
        // A null or recycled bitmap skips all work, logs and returns 0, which callers can tell
        // apart from -1 (no swatches).
        if (bitmap != null && !bitmap.isRecycled()) {
            // The swatch filter and the six targets are fixed. The target order decides which
            // target gets first choice of a color further down.
            filters.add(DefaultSwatchFilter.INSTANCE);
            targets.add(PaletteTarget.LIGHT_VIBRANT);
            targets.add(PaletteTarget.VIBRANT);
            targets.add(PaletteTarget.DARK_VIBRANT);
            targets.add(PaletteTarget.LIGHT_MUTED);
            targets.add(PaletteTarget.MUTED);
            targets.add(PaletteTarget.DARK_MUTED);
            // Larger bitmaps are shrunk to about 12544 pixels while keeping the aspect ratio. A
            // 200x200 bitmap has area 40000 and ratio sqrt(12544/40000)=0.56, so each side becomes
            // ceil(112)=112.
            int bitmapArea = bitmap.getWidth() * bitmap.getHeight();
            double scaleRatio = -1.0D;
            if (12544 > 0 && bitmapArea > 12544) {
                scaleRatio = Math.sqrt((double)12544 / (double)bitmapArea);
            }

            Bitmap bm;
            if (scaleRatio > 0.0D) {
                bm = Bitmap.createScaledBitmap(bitmap, (int)Math.ceil((double)bitmap.getWidth() * scaleRatio), (int)Math.ceil((double)bitmap.getHeight() * scaleRatio), false);
            } else {
                bm = bitmap;
            }

            int bitmapWidth = bm.getWidth();
            int bitmapHeight = bm.getHeight();
            // getPixels copies ARGB ints row by row into this array, so the quantizer works on a
            // copy and the scaled bitmap can be recycled straight after.
            int[] pixels = new int[bitmapWidth * bitmapHeight];
            bm.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
            SwatchFilter[] swatchArray;
            if (filters.isEmpty()) {
                swatchArray = null;
            } else {
                swatchArray = (SwatchFilter[])filters.toArray(new SwatchFilter[filters.size()]);
            }

            ColorQuantizer quantizer = new ColorQuantizer(pixels, swatchArray);
            // Only the scaled copy is recycled; the caller's bitmap stays usable.
            if (bm != bitmap) {
                bm.recycle();
            }

            ArrayList swatches = (ArrayList)quantizer.swatches;
            SparseBooleanArray usedColors = new SparseBooleanArray();
            CompactMap selectedSwatches = new CompactMap(0);
            int swatchCount = swatches.size();
            // Starting at Integer.MIN_VALUE means the first swatch always wins, and the strict >
            // keeps the earlier swatch on a tie.
            int maxPopulation = Integer.MIN_VALUE;
            ColorSwatch mostPopularSwatch = null;

            for(int i = 0; i < swatchCount; ++i) {
                ColorSwatch swatch = (ColorSwatch)swatches.get(i);
                int population = swatch.population;
                if (population > maxPopulation) {
                    mostPopularSwatch = swatch;
                    maxPopulation = population;
                }
            }

            int targetsSize = targets.size();

            // Each target picks its best-scoring swatch among those not yet taken and records the
            // pick in selectedSwatches. The returned value still comes only from
            // mostPopularSwatch.
            for(int i = 0; i < targetsSize; ++i) {
                PaletteTarget target = targets.get(i);
                float[] weights = target.weights;
                float[] saturationTargets = target.saturationTargets;
                // Normalize the positive weights so that they sum to 1
                float weightSum = 0.0F;
                for (float weight : weights) {
                    if (weight > 0.0F) {
                        weightSum += weight;
                    }
                }

                // The results are written back into the target's own weights array, and zero or
                // negative weights are left as they are. For example, {1, 2, 1} becomes {0.25,
                // 0.5, 0.25}. A sum of zero leaves the array unchanged.
                if (weightSum != 0.0F) {
                    int length = weights.length;
                    for (int j = 0; j < length; ++j) {
                        float weight = weights[j];
                        if (weight > 0.0F) {
                            weights[j] = weight / weightSum;
                        }
                    }
                }

                int swatchesSize = swatches.size();
                float maxScore = 0.0F;
                ColorSwatch maxScoreSwatch = null;

                for(int j = 0; j < swatchesSize; ++j) {
                    ColorSwatch swatch = (ColorSwatch)swatches.get(j);
                    float[] hsl = swatch.getHsl();
                    float saturation = hsl[1];
                    float[] lightnessTargets = target.lightnessTargets;
                    // A swatch qualifies only if its saturation and lightness fall inside the
                    // target's [min, max] (indexes 0 and 2) and its rgb was not claimed by an
                    // earlier target.
                    if (saturation >= saturationTargets[0] && saturation <= saturationTargets[2]) {
                        float lightness = hsl[2];
                        if (lightness >= lightnessTargets[0] && lightness <= lightnessTargets[2] && !usedColors.get(swatch.rgb)) {
                            float[] swatchHsl = swatch.getHsl();
                            // Falls back to 1 so that the population term never divides by zero.
                            int maxPop = mostPopularSwatch != null ? mostPopularSwatch.population : 1;
                            float[] targetWeights = target.weights;
                            float saturationWeight = targetWeights[0];
                            // Each term rewards closeness to the target value at index 1.
                            // Saturation 0.8 against a target of 1.0 with weight 0.25 scores
                            // (1-0.2)*0.25=0.2. The population term is population/maxPop times its
                            // weight.
                            float saturationScore = saturationWeight > 0.0F ? (1.0F - Math.abs(swatchHsl[1] - saturationTargets[1])) * saturationWeight : 0.0F;
                            float lightnessWeight = targetWeights[1];
                            float lightnessScore = lightnessWeight > 0.0F ? (1.0F - Math.abs(swatchHsl[2] - lightnessTargets[1])) * lightnessWeight : 0.0F;
                            float populationWeight = targetWeights[2];
                            float score = saturationScore + lightnessScore + (populationWeight > 0.0F ? (float)swatch.population / maxPop * populationWeight : 0.0F);
                            // The first qualifying swatch is taken even with a score of zero;
                            // after that, only a strictly higher score replaces it.
                            if (maxScoreSwatch == null || score > maxScore) {
                                maxScoreSwatch = swatch;
                                maxScore = score;
                            }
                        }
                    }
                }

                if (maxScoreSwatch != null) {
                    // Marking the chosen rgb stops later targets from picking the same color.
                    usedColors.append(maxScoreSwatch.rgb, true);
                }

                selectedSwatches.put(target, maxScoreSwatch);
            }

            usedColors.clear();
            if (mostPopularSwatch != null) {
                return mostPopularSwatch.rgb;
            }
            return -1;
        } else {
            Logger2.argumentError("Bitmap is not valid");
            return 0;
        }
    }
}
