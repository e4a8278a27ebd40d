/*
 * A list preference whose chosen value also picks a preview image, plus a nested dialog fragment
 * that shows the choices with extra controls that depend on the preference key. setValue turns the
 * value into a drawable resource URI, an app file URI or, for the system wallpaper, a ready
 * Drawable; it pushes that preview into previewView once a bind has supplied the view.
 * onBindViewHolder grabs the view and reapplies whatever preview is stored, so value changes
 * before and after binding both end up visible. The dialog reads the preference's entries and
 * lockedEntries, builds a custom header in onPrepareDialogBuilder, and in onClick applies choices
 * through setValue or setValueIndex and writes related SharedPreferences.
 */
package com.oblavel.util;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.ListPreference;

import com.oblavel.lockscreen.R;
import com.google.android.material.slider.Slider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AlertBuilder;
import unnamed.AlertController;
import unnamed.AlertDialog2;
import unnamed.BasePreferenceDialog;
import unnamed.MessageBar;
import androidx.core.content.PermissionChecker;
import androidx.preference.PreferenceViewHolder;
import unnamed.SwitchableHelper;

/**
 * Preview state lives in public fields so the dialog fragment and setValue can share it;
 * previewView stays null until the row is bound, and until then setValue only records the preview.
 */
public class ResourceListPreference extends ListPreference {

    /**
     * Reassigned on every bind, so only the most recently bound row view receives later preview
     * updates.
     */
    public ImageView previewView = null;

    /**
     * Set only by the "user_wallpaper" branch and cleared at the start of every setValue; when
     * non-null, onBindViewHolder shows it instead of previewUri.
     */
    public Drawable previewDrawable = null;

    /**
     * Entry values the dialog treats as locked; the fragment holds the same list object, not a
     * copy, so entries added here after the dialog opens are still seen by its onClick.
     */
    public List lockedEntries = new ArrayList<>();

    /**
     * Starts as Uri.EMPTY; a value that matches none of the branches in setValue leaves the
     * previous URI in place.
     */
    public Uri previewUri = Uri.EMPTY;

    /**
     * Installs a summary provider kept in a static field, so the first instance creates it and
     * later instances reuse the same object.
     */
    public ResourceListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shared summary provider, created on first use
        SwitchableHelper provider = SwitchableHelper.instance;
        if (provider == null) {
            provider = new SwitchableHelper((byte) 8);
            SwitchableHelper.instance = provider;
        }
        setSummaryProvider(provider);
    }

    /**
     * Dependents are disabled when the superclass says so or when the value is null or empty; for
     * example "" disables them while "none" does not.
     */
    @Override
    public final boolean shouldDisableDependents() {
        return super.shouldDisableDependents() || getValue() == null || getValue().isEmpty();
    }

    /**
     * The value must be non-null, since isEmpty and startsWith are called on it directly. Only one
     * branch runs, so prefixes are tested in order and the first match wins.
     */
    @Override
    public final void setValue(String value) {
        // The dependency state is captured before the change so dependents are notified only when
        // it actually flips.
        boolean isEmpty = shouldDisableDependents();

        // Cleared so that a wallpaper drawable from an earlier "user_wallpaper" choice cannot
        // override the new URI in onBindViewHolder.
        previewDrawable = null;

        // Set a default preview image when the value is ""
        if (value.isEmpty() && "wallpaper_path".equals(getKey())) {
            previewUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                    + "://"
                    + getContext().getPackageName()
                    + "/drawable/demo_wallpaper_b_preview");
            setPreviewUri(previewUri);
        } else if (value.startsWith("ic_")
                || value.endsWith("_frame")
                || value.startsWith("demo_")
                || value.startsWith("png_")) {
            // getIdentifier returns 0 when no drawable has that name, so a dedicated
            // "<value>_preview" drawable is used only if it exists; otherwise the value itself
            // names the drawable, for example "demo_x" falls back to drawable/demo_x.
            String resourceName = value;
            int identifier = getContext().getResources().getIdentifier(resourceName + "_preview",
                    "drawable",
                    getContext().getPackageName());
            if (identifier != 0)
                resourceName = value + "_preview";
            previewUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                    + "://"
                    + getContext().getPackageName()
                    + "/drawable/"
                    + resourceName);
            setPreviewUri(previewUri);
        } else if (value.equals("Center") || value.equals("Start") || value.equals("End")) {
            // Lower-cased with Locale.ROOT so the resource name does not depend on the device
            // language; "Start" gives ic_align_start.
            previewUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                    + "://"
                    + getContext().getPackageName()
                    + "/drawable/ic_align_"
                    + value.toLowerCase(Locale.ROOT));
            setPreviewUri(previewUri);
        } else if (value.equals("TopDown") || value.equals("BottomUp")) {
            // "TopDown" maps to ic_vertical_topdown and "BottomUp" to ic_vertical_bottomup.
            previewUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                    + "://"
                    + getContext().getPackageName()
                    + "/drawable/ic_vertical_"
                    + value.toLowerCase(Locale.ROOT));
            setPreviewUri(previewUri);
        } else if (value.startsWith("hand_")) {
            // The value sits between a prefix and a suffix, so "hand_x" previews as
            // clock_hand_x_preview.
            previewUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                    + "://"
                    + getContext().getPackageName()
                    + "/drawable/clock_"
                    + value
                    + "_preview");
            setPreviewUri(previewUri);
        } else if (value.startsWith("clock_face_")) {
            // Clock face values already name their drawable, so no suffix is added.
            previewUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                    + "://"
                    + getContext().getPackageName()
                    + "/drawable/"
                    + value);
            setPreviewUri(previewUri);
        } else if (value.equals("normal")
                || value.equals("normal2")
                || value.equals("edge")
                || value.equals("edge2")
                || value.equals("mix")
                || value.equals("2_col_flex")
                || value.equals("2_col_mix")
                || value.equals("2_col_mid")
                || value.equals("expand")
                || value.equals("landscape")
                || value.equals("landscape2")) {
            // The two landscape modes reuse other previews: "landscape" shows
            // ic_view_2_col_mid_preview and "landscape2" shows ic_view_2_col_mix_preview, while
            // "edge" shows ic_view_edge_preview.
            String p = value.equals("landscape") ? "2_col_mid" : value;
            p = value.equals("landscape2") ? "2_col_mix" : p;
            previewUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                    + "://"
                    + getContext().getPackageName()
                    + "/drawable/ic_view_"
                    + p
                    + "_preview");
            setPreviewUri(previewUri);
        } else if (value.startsWith("edge_light_style_")) {
            // For example "edge_light_style_1" would load drawable/edge_light_style_1_preview.
            previewUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                    + "://"
                    + getContext().getPackageName()
                    + "/drawable/"
                    + value
                    + "_preview");
            setPreviewUri(previewUri);
        } else if (value.equals("gallery_wallpaper")) {
            // Points at the app-private file "wallpaper"; if getCanonicalPath throws, the
            // exception is only printed and previewUri keeps its previous value.
            File imageFile = new File(getContext().getFilesDir(), "wallpaper");
            try {
                previewUri = Uri.parse("file://" + imageFile.getCanonicalPath());
                setPreviewUri(previewUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (value.equals("gallery_home_button")) {
            // Same as the gallery wallpaper branch, but for the file "homebutton".
            File imageFile = new File(getContext().getFilesDir(), "homebutton");
            try {
                previewUri = Uri.parse("file://" + imageFile.getCanonicalPath());
                setPreviewUri(previewUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (value.equals("user_wallpaper")) {
            // This branch produces a Drawable instead of a URI. The actual wallpaper file is read
            // only below API 31 and with storage read permission; otherwise, or if neither
            // wallpaper file is available, the built-in lock then system drawable is used.
            Drawable drawable = null;
            WallpaperManager wm = WallpaperManager.getInstance(getContext());

            if (Build.VERSION.SDK_INT < 31
                    && PermissionChecker.checkSelfPermission(getContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // The lock-screen wallpaper is tried first and the system wallpaper is the
                // fallback.
                ParcelFileDescriptor pfd = wm.getWallpaperFile(WallpaperManager.FLAG_LOCK);
                if (pfd == null) {
                    pfd = wm.getWallpaperFile(WallpaperManager.FLAG_SYSTEM);
                }
                if (pfd != null) {
                    // The bitmap is fully decoded before the descriptor is closed; a failure to
                    // close is only printed.
                    Bitmap bm = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
                    try {
                        pfd.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    drawable = new BitmapDrawable(getContext().getResources(), bm);
                }
            }

            if (drawable == null) {
                drawable = wm.getBuiltInDrawable(WallpaperManager.FLAG_LOCK);
                if (drawable == null) {
                    drawable = wm.getBuiltInDrawable(WallpaperManager.FLAG_SYSTEM);
                }
            }

            // Stored so a later bind can reapply it; previewUri is left untouched here.
            previewDrawable = drawable;

            ImageView preview = previewView;
            if (preview != null) {
                preview.setImageDrawable(drawable);
            }
        } else if (value.isEmpty() || value.equals("round_corner") || value.equals("none")) {
            previewUri = Uri.EMPTY;
            setPreviewUri(previewUri);
        }
        // Persisted only after the preview fields are updated, so a rebind triggered by the change
        // already sees the new preview.
        super.setValue(value);

        boolean newValue = shouldDisableDependents();
        // For example, going from "" to "none" flips the result from true to false and re-enables
        // dependents; going from "none" to "edge" sends nothing.
        if (newValue != isEmpty) {
            notifyDependencyChange(newValue);
        }
    }

    /**
     * Stores the URI and applies it at once if a view is bound; before binding it is only stored
     * for onBindViewHolder.
     */
    public final void setPreviewUri(Uri uri) {
        previewUri = uri;
        if (previewView != null) {
            previewView.setImageURI(uri);
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder pvh) {
        super.onBindViewHolder(pvh);

        // Layouts without the preference_previewView id give null here, and every preview update
        // then stays in the fields only.
        previewView = (ImageView) pvh.findViewById(R.id.preference_previewView);

        if (previewView != null) {
            // setImageURI can throw SecurityException when the target cannot be read; the view
            // then falls back to the empty URI instead of failing the bind.
            try {
                if (previewDrawable != null) {
                    previewView.setImageDrawable(previewDrawable);
                } else {
                    previewView.setImageURI(previewUri);
                }
            } catch (SecurityException e) {
                previewView.setImageURI(Uri.EMPTY);
            }
        }
    }

    /**
     * Created through newInstance and expects its preference to be a ResourceListPreference. It is
     * the click listener for both list items (which >= 0) and dialog buttons (negative which), and
     * keeps per-key state between those clicks.
     */
    public static class ResourceListDialogFragment extends BasePreferenceDialog implements DialogInterface.OnClickListener {

        /**
         * Built in onPrepareDialogBuilder from the preference's entry values, entries, locked list
         * and key.
         */
        public ResourceListAdapter listAdapter;

        /**
         * The same list object as the preference's lockedEntries; onClick checks taps against it.
         */
        public List lockedEntries;

        /**
         * The three radio buttons exist only for the view_mode key and are null otherwise;
         * updateOrientation dereferences them, so it is only valid for that key.
         */
        public RadioButton portraitButton;

        public RadioButton landscapeButton;

        public RadioButton autoButton;

        /**
         * The spinners, check box and slider are created only for the wallpaper_path key.
         */
        public Spinner scaleSpinner;

        public Spinner loopSpinner;

        public CheckBox playAudioBox;

        public LayoutInflater inflater;

        /**
         * Index tapped in the home_button dialog; -1 means none, and it is applied only on the
         * positive button.
         */
        public int pendingIndex = -1;

        /**
         * Index chosen for view_mode, first set to the current value's index so the positive
         * button can reapply it even without a tap; -1 means none.
         */
        public int selectedIndex = -1;

        /**
         * When non-null at the positive click, it is stored inverted as 100 minus this value under
         * home_button_position_percent.
         */
        public Integer homeButtonPercent = null;

        public Slider brightnessSlider = null;

        /**
         * Starts from the enable_wallpaper_audio preference and sets the check box's initial
         * state.
         */
        public boolean playAudio = false;

        /**
         * Alpha is ignored and each of red, green and blue must differ by less than 40. Example:
         * white and 0xFFE0E0E0 differ by 31 per channel and match, while white and 0xFFD0D0D0
         * differ by 47 and do not.
         */
        public static boolean similar(int a, int b) {
            return (Math.abs(Color.red(b) - Color.red(a)) < 40) &&
                    (Math.abs(Color.green(b) - Color.green(a)) < 40) &&
                    (Math.abs(Color.blue(b) - Color.blue(a)) < 40);
        }

        /**
         * Packs the preference key, a data type and a widget flag into the fragment arguments;
         * onPrepareDialogBuilder reads dataType and isWidget back to choose the buttons and hint
         * text.
         */
        public static ResourceListDialogFragment newInstance(String key, String dataType, boolean isWidget) {
            ResourceListDialogFragment f = new ResourceListDialogFragment();
            Bundle args = new Bundle(2 /*capacity*/);
            args.putString("key", key);
            args.putString("dataType", dataType);
            args.putBoolean("isWidget", isWidget);
            f.setArguments(args);
            return f;
        }

        /**
         * Returns a new ARGB_8888 bitmap and leaves src untouched. The top-left pixel is taken as
         * the background colour, and pixels are cleared only when it is fully opaque; otherwise
         * the result is a plain copy. Each column is trimmed from the top and then from the
         * bottom. Example with a white background and a column white, white, red, white, white:
         * the top pass gives 0, 0, red, white, white and the bottom pass gives 0, 0, red, 0, 0.
         */
        public static Bitmap removeBackground(Bitmap src) {
            Bitmap bm = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            int cols = bm.getWidth();
            int rows = bm.getHeight();
            int sc = src.getPixel(0, 0);
            int sa = Color.alpha(sc);
            for (int x = 0; x < cols; x++) {
                boolean foundEdge = false;
                for (int y = 0; y < rows; y++) {
                    int c = src.getPixel(x, y);
                    // Until the first pixel that differs from the background, matching pixels
                    // become transparent; after it, every pixel in the column is copied as is,
                    // even background-coloured ones.
                    if (!foundEdge && sa == 255 && similar(sc, c)) // match
                        bm.setPixel(x, y, 0);
                    else {
                        foundEdge = true;
                        bm.setPixel(x, y, c);
                    }

                }
                // The bottom pass reads the output bitmap and stops at the first pixel that
                // differs from the background, so interior background pixels stay.
                if (sa == 255)
                    for (int y = rows - 1; y >= 0; y--) {
                        if (!similar(sc, bm.getPixel(x, y)))
                            break;
                        bm.setPixel(x, y, 0);
                    }

            }
            return bm;
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // The cast assumes the base dialog fragment builds an AlertDialog2; only the wallpaper
            // dialog gets a show listener.
            AlertDialog2 dialog = (AlertDialog2) super.onCreateDialog(savedInstanceState);

            if ("wallpaper_path".equals(getPreference().getKey())) {
                dialog.setOnShowListener(new WallpaperShowListener());
            }

            return dialog;
        }

        /**
         * Left empty because every choice is already applied in onClick, so dismissing or
         * cancelling the dialog changes nothing more.
         */
        @Override
        public final void onDialogClosed(boolean positiveResult) {
        }

        @Override
        public final void onPrepareDialogBuilder(AlertBuilder builder) {
            // The custom header each key branch builds is handed to the dialog through the
            // controller's customTitleView field.
            AlertController ac = (AlertController) builder.params;
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ResourceListPreference preference = (ResourceListPreference) getPreference();
            // Restore existing state
            String currentValue = preference.getValue();
            CharSequence[] entryValues = preference.getEntryValues();

            // Finds the entry equal to the current value to check it in the list; "gallery" is
            // never pre-checked, and with no match index stays -1 so no row is checked.
            int index = -1;
            int i = 0;
            for (CharSequence v : entryValues) {
                if (v.equals(currentValue) && !v.equals("gallery")) {
                    index = i;
                    break;
                }
                i++;
            }
            lockedEntries = preference.lockedEntries;
            CharSequence[] entries = preference.getEntries();
            // The adapter gets the same locked list, so it can tell locked rows apart from the
            // others.
            listAdapter = new ResourceListAdapter(this, entryValues, entries, lockedEntries, getPreference().getKey());
            // Passing this as listener routes every row tap to onClick with a non-negative index.
            builder.setSingleChoiceItems(listAdapter, index, this);

            Bundle args = requireArguments();
            String dataType = args.getString("dataType");

            // Disable the OK button when we choose a picture
            if ("image_path".equals(getPreference().getKey())) {
                // For image_path the positive button is removed and a back button is offered, so a
                // tap on a row is the only way to pick.
                builder.setPositiveButton(null, null);
                builder.setNegativeButton(R.string.back, null);

                if ("Clock".equals(dataType)) {
                    // The remove-background toggle is offered only when a received clock face file
                    // exists; the prefix of its label depends on whether the .bak copy exists.
                    File srcFile = new File(getContext().getFilesDir(), "received_clock_face");
                    File bgFile = new File(getContext().getFilesDir(), "received_clock_face.bak");
                    if (srcFile.exists()) {
                        String bgOption = !bgFile.exists() ?
                                "\u25A2 " + getString(R.string.remove_background)
                                : "\u2611 " + getString(R.string.remove_background);
                        builder.setNeutralButton(
                                bgOption,
                                new ImageSaveClickListener(this, srcFile, bgFile));
                    }
                }

                TextView textView = new TextView(getContext());
                textView.setTextAppearance(R.style.TextAppearance_AppCompat_Small);
                // The animated-image hint is used only for the Image data type outside a widget;
                // every other case gets the plain share hint.
                if ("Image".equals(dataType) && !(args.getBoolean("isWidget"))) {
                    textView.setText(R.string.share_animated_image_from_other_app);
                } else {
                    textView.setText(R.string.share_image_from_other_app);
                }
                textView.setPadding(30, 10, 30, 10);
                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                TextView titleView = new TextView(getContext());
                titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                titleView.setText(preference.getTitle());
                titleView.setPadding(20, 20, 20, 10);
                titleView.setTextAppearance(android.R.style.TextAppearance_Material_DialogWindowTitle);

                layout.setPadding(20, 0, 20, 0);
                layout.addView(titleView);
                // The hint text is added only when show_share_message is true, which is false by
                // default.
                if (preference.getSharedPreferences().getBoolean("show_share_message", false))
                    layout.addView(textView);
                ac.customTitleView = layout;
            } else if ("view_mode".equals(getPreference().getKey())) {
                selectedIndex = index;
                RadioGroup radioGroup = new RadioGroup(getContext()); // create the RadioGroup
                int id1 = View.generateViewId();
                int id2 = View.generateViewId();
                int id3 = View.generateViewId();
                radioGroup.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                radioGroup.setPadding(20, 20, 20, 20);
                radioGroup.setOrientation(RadioGroup.VERTICAL);

                // The orientation labels are read by position: index 1 labels portrait, 2
                // landscape and 0 auto.
                String[] orientations = getResources().getStringArray(R.array.screen_orientation_entries);
                String orientationSetting = preference.getSharedPreferences().getString("screen_orientation", "auto");

                portraitButton = new RadioButton(getContext());
                portraitButton.setId(id1);
                portraitButton.setChecked(true);
                // The span covers only the character "@" at index 1, which ImageSpan draws as the
                // icon between two spaces.
                SpannableString ss = new SpannableString(" @ " + orientations[1]);
                ss.setSpan(new ImageSpan(getContext(), R.drawable.ic_portrait, ImageSpan.ALIGN_BASELINE),
                        1, 2, 0);
                portraitButton.setTextAppearance(android.R.style.TextAppearance_Material_Medium);
                portraitButton.setText(ss);
                radioGroup.addView(portraitButton, new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT));

                landscapeButton = new RadioButton(getContext());
                landscapeButton.setId(id2);
                ss = new SpannableString(" @ " + orientations[2]);
                ss.setSpan(new ImageSpan(getContext(), R.drawable.ic_landscape, ImageSpan.ALIGN_BASELINE),
                        1, 2, 0);
                landscapeButton.setTextAppearance(android.R.style.TextAppearance_Material_Medium);
                landscapeButton.setText(ss);
                radioGroup.addView(landscapeButton, new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT));


                autoButton = new RadioButton(getContext());
                autoButton.setId(id3);
                ss = new SpannableString(" @ " + orientations[0]);
                ss.setSpan(new ImageSpan(getContext(), R.drawable.ic_rotation, ImageSpan.ALIGN_BASELINE),
                        1, 2, 0);
                autoButton.setTextAppearance(android.R.style.TextAppearance_Material_Medium);
                autoButton.setText(ss);
                radioGroup.addView(autoButton, new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT));

                // Runs before the saved setting is applied, so a stored portrait, landscape or
                // auto setting then decides which button is checked, even one that
                // updateOrientation has just disabled; other stored strings keep the check made
                // here.
                updateOrientation(index);

                if ("portrait".equals(orientationSetting)) {
                    portraitButton.setChecked(true);
                } else if ("landscape".equals(orientationSetting)) {
                    landscapeButton.setChecked(true);
                } else if ("auto".equals(orientationSetting)) {
                    autoButton.setChecked(true);
                }

                TextView titleView2 = new TextView(getContext());
                titleView2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                titleView2.setText(preference.getTitle());
                titleView2.setPadding(20, 20, 20, 10);
                titleView2.setTextAppearance(android.R.style.TextAppearance_Material_DialogWindowTitle);

                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(20, 0, 20, 0);
                linearLayout.addView(titleView2);
                linearLayout.addView(radioGroup);
                linearLayout.setBackgroundResource(R.drawable.borderline);
                ac.customTitleView = linearLayout;
            } else if ("wallpaper_path".equals(getPreference().getKey())) {
                playAudio = preference.getSharedPreferences().getBoolean("enable_wallpaper_audio", false);

                int id1 = View.generateViewId();
                TextView scaleLabel = new TextView(getContext());
                scaleLabel.setText(R.string.display_scale);
                scaleLabel.setPaddingRelative(20, 10, 10, 5);

                scaleSpinner = new Spinner(getContext(), Spinner.MODE_DROPDOWN);  // constructor, tell it it's a drop down
                scaleSpinner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                scaleSpinner.setPaddingRelative(30, 10, 10, 5);

                TextView brightnessHint = new TextView(getContext());
                brightnessHint.setText(R.string.wallpaper_brightness);
                brightnessHint.setPaddingRelative(20, 10, 10, 5);

                // The slider covers 20 to 100 in steps of 1, and its start value comes from
                // wallpaper_brightness with a default of 100, so stored values must lie in that
                // range.
                brightnessSlider = new Slider(getContext(), null);
                brightnessSlider.setValueFrom(20.0F);
                brightnessSlider.setValueTo(100.0F);
                brightnessSlider.setStepSize(1.0F);
                brightnessSlider.setValue(preference.getSharedPreferences()
                        .getInt("wallpaper_brightness", 100));
                brightnessSlider.addOnChangeListener(new BrightnessSliderListener(this));

                // Create the adapter for the scale spinner
                ArrayAdapter adapter = new ScaleSpinnerAdapter(getContext(),
                        android.R.layout.simple_spinner_item,
                        getResources().getStringArray(R.array.image_scale_entries));
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // LOOP
                TextView loopTimeLabel = new TextView(getContext());
                loopTimeLabel.setText(R.string.video_loop_times);
                loopTimeLabel.setPaddingRelative(20, 10, 10, 5);
                loopSpinner = new Spinner(getContext(), Spinner.MODE_DROPDOWN);  // constructor, tell it it's a drop down
                loopSpinner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                loopSpinner.setPaddingRelative(30, 10, 10, 5);
                ArrayAdapter loopAdapter = new LoopSpinnerAdapter(getContext(),
                        android.R.layout.simple_spinner_item,
                        getResources().getStringArray(R.array.repeat_video_times_entries));
                loopAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                scaleSpinner.setAdapter(adapter);
                String[] imageScaleValues = getResources().getStringArray(R.array.image_scale_values);
                String fitAreaValue = preference.getSharedPreferences().getString("image_wallpaper_scale", "crop");

                // The scale entries and values arrays correspond by position; the stored value
                // (default "crop") picks the spinner row, and with no match the spinner stays on
                // its first row.
                for (i = 0; i < imageScaleValues.length; i++) {
                    if (fitAreaValue.equals(imageScaleValues[i]))
                        scaleSpinner.setSelection(i);
                }
                scaleSpinner.setOnItemSelectedListener(new ScaleSelectedListener(this));
                // LOOP
                loopSpinner.setAdapter(loopAdapter);

                String[] repeatVideoTimesValues = getResources().getStringArray(R.array.repeat_video_times_values);
                // The loop count is stored as an int but compared as text against the values
                // array, so the default 0 matches the value "0".
                String videoLoopCountValue = Integer.valueOf(
                        preference.getSharedPreferences().getInt(
                                "video_loop_count",
                                0)).toString();

                for (i = 0; i < repeatVideoTimesValues.length; i++) {
                    if (videoLoopCountValue.equals(repeatVideoTimesValues[i]))
                        loopSpinner.setSelection(i);
                }
                loopSpinner.setOnItemSelectedListener(new LoopSelectedListener(this, repeatVideoTimesValues));
                playAudioBox = new CheckBox(getContext());
                playAudioBox.setId(id1);
                playAudioBox.setChecked(playAudio);
                playAudioBox.setText(R.string.video_wallpaper_play_audio);
                playAudioBox.setOnClickListener(new PlayAudioClickListener(this));
                // Any locked entry disables the loop count and audio controls in this dialog.
                if (lockedEntries.size() > 0) {
                    loopSpinner.setEnabled(false);
                    playAudioBox.setEnabled(false);
                }
                TextView titleView2 = new TextView(getContext());
                titleView2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                titleView2.setText(preference.getTitle());
                titleView2.setPadding(20, 20, 20, 10);
                titleView2.setTextAppearance(android.R.style.TextAppearance_Material_DialogWindowTitle);

                // Title, brightness, scale, loop count and audio controls all live in the custom
                // header above the list of choices.
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPaddingRelative(20, 0, 0, 0);
                linearLayout.addView(titleView2);
                linearLayout.addView(brightnessHint);
                linearLayout.addView(brightnessSlider);
                linearLayout.addView(scaleLabel);
                linearLayout.addView(scaleSpinner);
                linearLayout.addView(loopTimeLabel);
                linearLayout.addView(loopSpinner);
                linearLayout.addView(playAudioBox);
                linearLayout.setBackgroundResource(R.drawable.borderline);
                ac.customTitleView = linearLayout;
            } else if ("home_button".equals(getPreference().getKey())) {
                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                TextView titleView = new TextView(getContext());
                titleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                titleView.setText(preference.getTitle());
                titleView.setPadding(20, 20, 20, 10);
                titleView.setTextAppearance(android.R.style.TextAppearance_Material_DialogWindowTitle);

                TextView vposView = new TextView(getContext());
                // The preference stores the position inverted: the default 95 is shown as 5%, and
                // the positive button writes back 100 minus the chosen value.
                int vpos = 100
                        - preference.getSharedPreferences().getInt("home_button_position_percent", 95);
                vposView.setText(getString(R.string.adjust_vertical_position) + ": " + vpos + "%");
                vposView.setPadding(25, 20, 20, 10);
                vposView.setTextAppearance(android.R.style.TextAppearance_Material_Subhead);

                SeekBar vposSeekBar = new SeekBar(getContext());
                vposSeekBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                vposSeekBar.setMin(0);
                vposSeekBar.setMax(100);
                vposSeekBar.setContentDescription("Home Button Position");
                // The listener is attached before setProgress, so it also receives the initial
                // change whenever vpos is not 0.
                vposSeekBar.setOnSeekBarChangeListener(new VerticalPositionSeekListener(this, vposView));

                vposSeekBar.setProgress(vpos);

                layout.setPadding(20, 0, 20, 0);
                layout.addView(titleView);
                layout.addView(vposView);
                layout.addView(vposSeekBar);
                ac.customTitleView = layout;
            } else
                builder.setPositiveButton(null, null);
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            ResourceListPreference preference = (ResourceListPreference) getPreference();
            CharSequence[] values = preference.getEntryValues();

            if (which >= 0) { // select item
                // A locked row for hand_style is still applied and closes the dialog; for any
                // other key the dialog stays open and a message bar with a purchase-detail action
                // is shown over its list, with 5000 as its duration argument.
                if (lockedEntries.contains(values[which])) {
                    if ("hand_style".equals(getPreference().getKey())) {
                        preference.setValueIndex(which);
                        dialog.dismiss();
                    } else {
                        MessageBar messageBar = MessageBar.make(
                                ((AlertDialog2) dialog)
                                        .controller.listView,
                                R.string.pro_version_feature,
                                5000
                        );
                        messageBar.setAction(
                                R.string.purchase_detail,
                                new ResourcePurchaseClickListener(
                                        this,
                                        dialog
                                )
                        );
                        messageBar.show();
                    }
                    return;
                }
                if ("gallery".equals(values[which]) || "video_gallery".equals(values[which])) {
                    // Gallery rows do not change the value; they write the current time under
                    // "<preference key>_<row value>", for example "image_path_gallery", and close
                    // the dialog.
                    SharedPreferences pref = getPreference().getSharedPreferences();
                    pref.edit().putLong(getPreference().getKey() + "_" + values[which], System.currentTimeMillis()).apply();
                    dialog.dismiss();
                    return;
                } else if ("home_button".equals(getPreference().getKey())) {
                    // postpone action
                    pendingIndex = which;
                    return;
                } else if ("view_mode".equals(getPreference().getKey())) {
                    // The value is applied only by the positive button; here only the orientation
                    // buttons are updated for the tapped index.
                    selectedIndex = which;
                    updateOrientation(which);
                    return;
                } else if ("wallpaper_path".equals(getPreference().getKey())) {
                    if ("gallery_wallpaper_1".equals(values[which])) {
                        // Swaps the current wallpaper with slot 1 through a temporary name, first
                        // for the video files and then for the image files. The exists checks let
                        // a lone file move one way: if only wallpaper_1 exists, it becomes
                        // wallpaper and slot 1 ends up empty.
                        File tempFile1 = new File(getContext().getFilesDir(), "wallpaper_temp.video");
                        File tempFile = new File(getContext().getFilesDir(), "wallpaper.video");
                        File tempFile0 = new File(getContext().getFilesDir(), "wallpaper_1.video");
                        if (tempFile.exists()) {
                            tempFile.renameTo(tempFile1);
                        }
                        if (tempFile0.exists()) {
                            tempFile0.renameTo(tempFile);
                        }
                        if (tempFile1.exists()) {
                            tempFile1.renameTo(tempFile0);
                        }
                        tempFile1 = new File(getContext().getFilesDir(), "wallpaper_temp");
                        tempFile = new File(getContext().getFilesDir(), "wallpaper");
                        tempFile0 = new File(getContext().getFilesDir(), "wallpaper_1");
                        if (tempFile.exists()) {
                            tempFile.renameTo(tempFile1);
                        }
                        if (tempFile0.exists()) {
                            tempFile0.renameTo(tempFile);
                        }
                        if (tempFile1.exists()) {
                            tempFile1.renameTo(tempFile0);
                        }
                        // Setting "" first makes the next call a real change, so the value is
                        // persisted again, listeners are notified and the preview reloads the
                        // swapped file even if gallery_wallpaper was already selected.
                        preference.setValue("");
                        preference.setValue("gallery_wallpaper");
                    } else if ("gallery_wallpaper_2".equals(values[which])) {
                        // Rotates three slots through a temporary name: the current file moves to
                        // slot 1, slot 1 moves to slot 2, and slot 2 becomes current. With A
                        // current, B in slot 1 and C in slot 2, the result is C, A, B.
                        File tempFile1 = new File(getContext().getFilesDir(), "wallpaper_temp.video");
                        File tempFile = new File(getContext().getFilesDir(), "wallpaper.video");
                        File tempFile0 = new File(getContext().getFilesDir(), "wallpaper_1.video");
                        File tempFile_2 = new File(getContext().getFilesDir(), "wallpaper_2.video");
                        if (tempFile.exists()) {
                            tempFile.renameTo(tempFile1);
                        }
                        if (tempFile_2.exists()) {
                            tempFile_2.renameTo(tempFile);
                        }
                        if (tempFile0.exists()) {
                            tempFile0.renameTo(tempFile_2);
                        }
                        if (tempFile1.exists()) {
                            tempFile1.renameTo(tempFile0);
                        }
                        tempFile1 = new File(getContext().getFilesDir(), "wallpaper_temp");
                        tempFile = new File(getContext().getFilesDir(), "wallpaper");
                        tempFile0 = new File(getContext().getFilesDir(), "wallpaper_1");
                        tempFile_2 = new File(getContext().getFilesDir(), "wallpaper_2");
                        if (tempFile.exists()) {
                            tempFile.renameTo(tempFile1);
                        }
                        if (tempFile_2.exists()) {
                            tempFile_2.renameTo(tempFile);
                        }
                        if (tempFile0.exists()) {
                            tempFile0.renameTo(tempFile_2);
                        }
                        if (tempFile1.exists()) {
                            tempFile1.renameTo(tempFile0);
                        }
                        preference.setValue("");
                        preference.setValue("gallery_wallpaper");
                    } else {
                        // Any other wallpaper row is applied directly by index.
                        preference.setValueIndex(which);
                    }
                    dialog.dismiss();
                    return;
                } else
                    preference.setValueIndex(which);
                dialog.dismiss();
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                // Written before the pending row is applied, so the stored position is updated
                // even when no row was tapped.
                if (homeButtonPercent != null)
                    getPreference().getSharedPreferences().edit().putInt("home_button_position_percent", 100 - homeButtonPercent).apply();
                // postponed action
                if (pendingIndex >= 0) {
                    preference.setValueIndex(pendingIndex);
                    dialog.dismiss();
                }
                if ("view_mode".equals(getPreference().getKey())) {
                    // refresh the value ...
                    if (portraitButton != null && portraitButton.isChecked()) {
                        getPreference().getSharedPreferences().edit().putString("screen_orientation", "portrait").apply();
                    } else if (landscapeButton != null && landscapeButton.isChecked()) {
                        getPreference().getSharedPreferences().edit().putString("screen_orientation", "landscape").apply();
                    } else if (autoButton != null && autoButton.isChecked()) {
                        getPreference().getSharedPreferences().edit().putString("screen_orientation", "auto").apply();
                    } else {
                        getPreference().getSharedPreferences().edit().putString("screen_orientation", "").apply();
                    }
                    // Clearing first makes re-choosing the same view mode still count as a value
                    // change.
                    if (selectedIndex >= 0) {
                        // force update orientation
                        preference.setValue("");
                        preference.setValueIndex(selectedIndex);
                    }
                }
            }
        }

        /**
         * Maps a view mode row index to the allowed orientations: rows 1 to 3 allow portrait only
         * and check it, rows 0 and 4 to 6 enable all three without changing the check, and row 7
         * allows auto only and checks it. Any other index, including -1, leaves the buttons as
         * they are.
         */
        public final void updateOrientation(int which) {
            switch (which) {
                case 1:
                case 2:
                case 3:
                    portraitButton.setEnabled(true);
                    portraitButton.setChecked(true);
                    landscapeButton.setEnabled(false);
                    autoButton.setEnabled(false);
                    break;
                case 0:
                case 4:
                case 5:
                case 6:
                    portraitButton.setEnabled(true);
                    landscapeButton.setEnabled(true);
                    autoButton.setEnabled(true);
                    break;
                case 7:
                    portraitButton.setEnabled(false);
                    landscapeButton.setEnabled(false);
                    autoButton.setEnabled(true);
                    autoButton.setChecked(true);
                    break;
            }
        }
    }
}
