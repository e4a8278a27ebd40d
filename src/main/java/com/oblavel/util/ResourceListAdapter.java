/*
 * Shows preference choices as picture previews. Each value is mapped to a drawable name and
 * resolved to a resource, a file in app storage or the device wallpaper, then drawn as an
 * ImageSpan followed by a lock hint and, for layout previews, the label. Rows with no picture show
 * only their label. A value whose picture cannot be loaded is added to disabledValues during
 * getView, and isEnabled reads that set, so a row reports disabled only after it has been bound
 * once. The dialog fragment supplies the inflater, resources, context, preference key and an
 * optional brightness slider that dims the previews.
 */
package com.oblavel.util;

import android.Manifest;
import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.oblavel.lockscreen.R;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import unnamed.TextViewImageGetter;

/**
 * Fill the custom dialog list with contents
 * <p> It extends the <i>BaseAdapter</i> class
 */
public final class ResourceListAdapter extends BaseAdapter {

    /**
     * Parallel to labels, indexed by list position; the strings drive which picture is chosen.
     */
    public final CharSequence[] values;
    public final CharSequence[] labels;
    /**
     * Queried with contains(values[position]) to append the lock hint.
     */
    public final List lockedValues;
    /**
     * Selects the preview height: image and wallpaper keys use four line heights, and alignment
     * uses one.
     */
    public final String key;
    public final ResourceListPreference.ResourceListDialogFragment preference;

    /**
     * Filled by getView when a picture fails to load. Nothing in this class removes entries.
     */
    public final HashSet disabledValues = new HashSet();

    /**
     * This constructs a new ResourceListAdapter object with the given dialog fragment
     * instance object that the items array of values and lables in the list with
     *
     * @param preference the dialog fragment showing the list
     */
    public ResourceListAdapter(ResourceListPreference.ResourceListDialogFragment preference, CharSequence[] values, CharSequence[] labels, List lockedValues, String key) {
        this.preference = preference;
        this.values = values;
        this.labels = labels;
        this.lockedValues = lockedValues;
        this.key = key;

        // isRtl
        preference.getResources().getConfiguration().getLayoutDirection();
    }

    /**
     * Return the count of the items in the values array
     */
    @Override
    public final int getCount() {
        // Counts values only, so labels must be at least as long.
        return values.length;
    }

    /**
     * Return the item from labels arrays from the position of the list
     */
    @Override
    public final Object getItem(int position) {
        // A negative position returns null, while a position past the end throws from the array
        // access.
        if (position >= 0)
            return labels[position].toString();
        else
            return null;
    }

    /**
     * Return the position of the particular item
     */
    @Override
    public final long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    @Override
    public final View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            // A recycled row is rebound as is, and its text and enabled state are overwritten
            // below.
            row = preference.inflater.inflate(R.layout.select_dialog_singlechoice_material, parent, false);
        }

        // The hint follows the picture or label; it is empty for unlocked values.
        String hint = lockedValues.contains(values[position]) ? " (🔒)" : "";
        String label = position >= 0 ? labels[position].toString() : null;
        String value = values[position].toString();

        // Multiplier applied to the text line height to size the picture; some branches and the
        // key check below change it.
        int heightDiv = 2;
        // For example, "Center" becomes "ic_align_center".
        if (value.equals("Center") || value.equals("Start") || value.equals("End")) {
            value = "ic_align_" + value.toLowerCase(Locale.ROOT);
        } else if (value.equals("TopDown") || value.equals("BottomUp")) {
            value = "ic_vertical_" + value.toLowerCase(Locale.ROOT);
        } else if (value.startsWith("home_button_")) {
            // The home buttons' pictures are the ic_home_button_* drawables.
            value = "ic_" + value;
        } else if (value.startsWith("hand_")) {
            // Preview of the clock hand style
            value = "clock_" + value + "_preview";
            heightDiv = 2;
        } else if (value.equals("normal") || value.equals("normal2") || value.equals("edge") || value.equals("edge2") || value.equals("mix") || value.equals("expand")
            || value.equals("2_col_flex") || value.equals("2_col_mid") || value.equals("2_col_mix") || value.equals("landscape") || value.equals("landscape2")) {
            // The landscape values reuse the two-column pictures, so "landscape" resolves to
            // "ic_view_2_col_mid_preview".
            if (value.equals("landscape")) {
                value = "2_col_mid";
            } else if (value.equals("landscape2")) {
                value = "2_col_mix";
            }
            value = "ic_view_" + value + "_preview";
            // Puts the label on its own line under the picture, with the lock hint after it.
            hint = "\n" + label + hint;
            heightDiv = 4;
        } else if (value.isEmpty() && "wallpaper_path".equals(preference.getPreference().getKey())) {
            // An empty wallpaper choice previews the bundled demo wallpaper.
            value = "demo_wallpaper_b";
        }

        CheckedTextView textView = (CheckedTextView) row.findViewById(android.R.id.text1);
        // Empty, gallery, video_gallery, round_corner and none values have no picture and go
        // straight to the label-only path at the end.
        if (!value.isEmpty() && !"gallery".equals(value) && !"video_gallery".equals(value) && !"round_corner".equals(value) && !"none".equals(value)) {
            int id;
            // The brand suffix is kept in value only when that variant exists, so the resource URI
            // built later names the same drawable as id.
            if (value.endsWith("demo_webp_animation")) {
                // Prefer a brand-specific variant of the animation
                id = preference.getResources().getIdentifier(value + "_" + Build.BRAND.toLowerCase(), "drawable", preference.requireContext().getPackageName());
                if (id != 0)
                    value += "_" + Build.BRAND.toLowerCase();
                else
                    id = preference.getResources().getIdentifier(value, "drawable", preference.requireContext().getPackageName());
            } else {
                // For example, "ic_align_center" first tries "ic_align_center_preview" and falls
                // back to "ic_align_center". The suffix is not added to value.
                id = preference.getResources().getIdentifier(value + "_preview", "drawable", preference.requireContext().getPackageName());
                if (id == 0) {
                    // Fall back to the resource without the preview suffix
                    id = preference.getResources().getIdentifier(value, "drawable", preference.requireContext().getPackageName());
                }
            }

            // Continues when a drawable resource was found or the value names a picture stored
            // outside the resources. Otherwise the row falls through to plain text.
            if (id != 0 || "user_wallpaper".equals(value) || value.startsWith("gallery_wallpaper") || value.equals("received_clock_face") || "gallery_home_button".equals(value)) {
                Drawable drawable = null;
                // The key overrides the per-value multiplier. With a line height of 50 px and
                // heightDiv 4, the preview is 200 px tall.
                if ("image_path".equals(key) || "wallpaper_path".equals(key)) {
                    heightDiv = 4;
                } else if ("alignment".equals(key)) {
                    heightDiv = 1;
                }
                int height = (int) (textView.getLineHeight() * heightDiv);

                // Animated previews are loaded through an android.resource URI by the image
                // getter. The early return keeps the label-only code below from replacing that
                // text.
                if (value.contains("_animation")) {
                    Html.ImageGetter getter = new TextViewImageGetter(preference.requireContext(), unnamed.ImageLoader.with(preference.requireContext()), textView, height, height, 0, 0, -1);
                    textView.setText((Spannable) (Html.fromHtml("<img src='android.resource://" +
                            preference.requireContext().getPackageName() + "/drawable/" + value + "'>", Html.FROM_HTML_MODE_COMPACT, getter, null)));

                    return row; // Return before replacing text
                }
                if (value.equals("user_wallpaper")) {
                    WallpaperManager wm = WallpaperManager.getInstance(preference.requireContext());
                    // Reading the wallpaper file needs storage permission before Android 12
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && androidx.core.content.ContextCompat.checkSelfPermission(preference.requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == 0) {
                        // The lock screen wallpaper is preferred, with the home wallpaper as a
                        // fallback.
                        ParcelFileDescriptor pfd = wm.getWallpaperFile(WallpaperManager.FLAG_LOCK);
                        if (pfd == null)
                            pfd = wm.getWallpaperFile(WallpaperManager.FLAG_SYSTEM);
                        if (pfd != null) {
                            // The bitmap is decoded before the descriptor is closed. A failed
                            // close is only logged and the bitmap is still used.
                            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
                            try {
                                pfd.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            drawable = new BitmapDrawable(preference.getResources(), bitmap);
                        }
                    }
                    if (drawable == null) {
                        // When the file cannot be read, the built-in wallpaper is used instead,
                        // lock first and then system, at 100 by 160 scaled to fit and centred.
                        drawable = wm.getBuiltInDrawable(100, 160, true, 0.5f, 0.5f, WallpaperManager.FLAG_LOCK);
                        if (drawable == null) {
                            drawable = wm.getBuiltInDrawable(100, 160, true, 0.5f, 0.5f, WallpaperManager.FLAG_SYSTEM);
                        }
                    }
                } else if (value.startsWith("gallery_wallpaper")) {
                    // substring(8) drops the "gallery_" prefix, so "gallery_wallpaper2" reads the
                    // file "wallpaper2" in app storage.
                    File wallpaper = new File(preference.requireContext().getFilesDir(), value.substring(8));
                    try {
                        drawable = Drawable.createFromPath(wallpaper.getCanonicalPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (value.equals("received_clock_face")) {
                    // The clock face is stored in app storage under the value's own name.
                    File wallpaper = new File(preference.requireContext().getFilesDir(), value);
                    try {
                        drawable = Drawable.createFromPath(wallpaper.getCanonicalPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (value.equals("gallery_home_button")) {
                    // The chosen home button picture is stored in app storage as "homebutton".
                    File wallpaper = new File(preference.requireContext().getFilesDir(), "homebutton");
                    try {
                        drawable = Drawable.createFromPath(wallpaper.getCanonicalPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // id is nonzero here, since the other accepted cases were handled above.
                    drawable = preference.getResources().getDrawable(id, null);
                }

                if (drawable != null) {
                    // The aspect ratio is capped at 2. A 400x100 drawable at a height of 100 gets
                    // bounds of 200x100 instead of 400x100.
                    float scale = (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
                    drawable.setBounds(0, 0, (int) (height * Math.min(scale, 2)), height);
                    ImageSpan span;
                    if (preference.brightnessSlider != null) {
                        Drawable d = drawable.mutate();
                        // Black is drawn over the picture with alpha (100 - slider) * 255 / 100. A
                        // slider of 100 gives alpha 0 and no dimming, and a slider of 40 gives
                        // 153, which is 0x99000000. mutate() keeps the tint off other users of the
                        // same drawable state.
                        d.setTint((int) (100 - preference.brightnessSlider.getValue()) * 255 / 100 << 24);
                        d.setTintMode(PorterDuff.Mode.SRC_ATOP);
                        span = new ImageSpan(d);
                    } else {
                        span = new ImageSpan(drawable);
                    }
                    // The "@" is only a placeholder that the ImageSpan replaces; the hint text
                    // follows it.
                    SpannableString spannable = new SpannableString("@" + hint);
                    spannable.setSpan(span, 0, 1, 0);

                    // Each alignment picture is laid out the way it describes.
                    if (value.equals("ic_align_start"))
                        spannable.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, 1, 0);
                    else if (value.equals("ic_align_center"))
                        spannable.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, 1, 0);
                    else if (value.equals("ic_align_end"))
                        spannable.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), 0, 1, 0);

                    // Ten pixels of vertical padding keep tall pictures off the row edges.
                    textView.setPadding(textView.getPaddingLeft(), 10, textView.getPaddingRight(), 10);
                    textView.setText(spannable);
                    textView.setEnabled(true);
                } else {
                    // A file or wallpaper that could not be decoded leaves drawable null; the row
                    // shows its label and is reported disabled from now on.
                    disabledValues.add(values[position]);
                    textView.setText(label);
                    textView.setEnabled(false);
                }
                return row;
            }
        }

        // Wallpaper lists keep the same padding on text-only rows as on rows with pictures.
        if ("wallpaper_path".equals(preference.getPreference().getKey())) {
            textView.setPadding(textView.getPaddingLeft(), 10, textView.getPaddingRight(), 10);
        }
        textView.setText(label + hint);
        textView.setEnabled(true);

        return row;
    }

    @Override
    public final boolean isEnabled(int position) {
        CharSequence value = values[position];
        // Returns true until getView has failed to load this value's picture.
        return !(disabledValues.contains(value));
    }
}
