/*
 * Lets the user pick a font name from a dialog list and stores it as a string in SharedPreferences
 * under the preference key, with the stored name also serving as the summary. FontPickerDialog
 * builds the list either from fixed system families or from FontCache's loaded typefaces. When no
 * purchase token is stored, it marks some entries as restricted in the preference's fontNames
 * list. It also wires a two-tab custom title and a swipeable list. Tapping an entry saves it
 * through saveFontName and dismisses the dialog, so onDialogClosed has nothing left to do.
 */
package com.oblavel.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AlertController$RecycleListView;
import androidx.preference.DialogPreference;

import com.oblavel.lockscreen.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

import unnamed.AlertBuilder;
import unnamed.AlertDialog2;
import unnamed.AppPreferences;
import unnamed.BasePreferenceDialog;
import unnamed.CommonUtils;
import unnamed.DialogParams;
import unnamed.FontCache;
import unnamed.MessageBar;
import unnamed.SwipeAdapterWrapper;

/** @noinspection rawtypes*/
public class FontPreference extends DialogPreference {
    /**
     * Shared with the dialog as purchasedNames; entries here trigger the pro-feature message bar
     * when selected.
     */
    public final ArrayList fontNames = new ArrayList();

    public static class FontPickerDialog extends BasePreferenceDialog implements DialogInterface.OnClickListener {
        public String dataType;
        /**
         * Points at the preference's fontNames list, so additions made through this field go into
         * the preference's own list.
         */
        public ArrayList purchasedNames;
        public ArrayList fontNames;

        public FontListAdapter listAdapter = null;
        public SwipeAdapterWrapper adapterWrapper;
        public AlertController$RecycleListView listView = null;
        public LayoutInflater inflater;

        @Override
        public final void onPrepareDialogBuilder(AlertBuilder builder) {
            FontPreference preference = (FontPreference) getPreference();

            fontNames = new ArrayList();
            purchasedNames = preference.fontNames;

            Bundle args = getArguments();
            dataType = args.getString("dataType");
            // style must not be null, since it is compared with equals below.
            String style = args.getString("style");

            // The cache is initialised and external fonts loaded before typefaces is read, so the
            // list includes them.
            FontCache.getInstance(requireContext().getApplicationContext());
            FontCache.loadExternalFonts(requireContext().getApplicationContext());
            LinkedHashMap all = FontCache.typefaces;
            // The two system time styles offer only four generic families and no file option.
            if (style.equals("SystemTime12") || style.equals("SystemTime24")) {
                fontNames.add("Normal");
                fontNames.add("Monospace");
                fontNames.add("Sans Serif");
                fontNames.add("Serif");
            } else {
                SharedPreferences prefs = AppPreferences.getPrefs(requireContext());
                String token = prefs.getString("purchase_token", "");
                // Without a stored purchase token, names containing the marker sequence and the
                // file option go into the restricted list; with a token every typeface is listed
                // unrestricted.
                if (token.isEmpty()) {
                    for (String name : (Set<String>) all.keySet()) {
                        if (name.indexOf("\u2b07\ufe0f") >= 0)
                            purchasedNames.add(name);
                        fontNames.add(name);
                    }
                    purchasedNames.add("select font file");
                } else {
                    fontNames.addAll(all.keySet());
                }
                // For non-system styles the file option is always the last list entry.
                fontNames.add("select font file");
            }

            LinearLayout layout = new LinearLayout(requireContext());
            layout.setOrientation(LinearLayout.VERTICAL);

            TextView labelView = new TextView(requireContext());
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelView.setLayoutParams(params);
            labelView.setText(preference.getTitle());
            labelView.setPadding(20, 20, 20, 10);
            labelView.setTextAppearance(android.R.style.TextAppearance_Large);

            TabLayout tabLayout = new TabLayout(requireContext(), null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tabLayout.setLayoutParams(layoutParams);

            TabLayout.Tab nameTab = tabLayout.newTab();
            nameTab.setText(R.string.font_name);
            nameTab.setContentDescription(R.string.font_name);
            tabLayout.addTab(nameTab);

            TabLayout.Tab previewTab = tabLayout.newTab();
            previewTab.setText(R.string.preview);
            previewTab.setContentDescription(R.string.preview);
            tabLayout.addTab(previewTab);

            String selectedName = preference.getFontName();
            // indexOf gives -1 when the saved name is not in this list, for example a system
            // family under a non-system style, which leaves no item checked.
            int checked = fontNames.indexOf(selectedName);

            listAdapter = new FontListAdapter(this, fontNames, purchasedNames, checked);
            tabLayout.addOnTabSelectedListener(new SortModeChangeListener(this));

            layout.setPadding(20, 0, 20, 0);
            layout.addView(labelView);
            layout.addView(tabLayout);

            DialogParams attr = (DialogParams) builder.params;
            // The built layout replaces the standard dialog title, placing the preference title
            // above the two tabs.
            attr.customTitleView = layout;

            inflater = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            adapterWrapper = new SwipeAdapterWrapper(listAdapter);
            // Single-choice taps go to onClick; with no positive button, a tap is the only way to
            // choose.
            builder.setSingleChoiceItems(adapterWrapper, checked, this);
            builder.setPositiveButton(null, null);
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            final boolean rtl = CommonUtils.isRightToLeftLocale();

            AlertDialog2 androidDialog = (AlertDialog2) dialog;
            // adapterWrapper must already have been created by onPrepareDialogBuilder, since it is
            // attached to the dialog's list view here.
            listView = androidDialog.controller.listView;
            listView.setScrollbarFadingEnabled(false);
            adapterWrapper.attachTo(listView);
            // The swipe callback receives the layout direction, so swipe handling can account for
            // right-to-left locales.
            adapterWrapper.swipeCallback = new FontDeleteSwipeListener(this, rtl);

            return dialog;
        }

        @Override
        public final void onDialogClosed(boolean b) {
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int selectedIndex) {
            // A negative index selects nothing, but the dialog is still dismissed.
            if (selectedIndex >= 0) {
                FontPreference preference = (FontPreference) getPreference();
                String selectedName = (String) fontNames.get(selectedIndex);
                // A restricted choice shows a five-second message bar whose action opens purchase
                // details; the name is saved in either case.
                if (purchasedNames.contains(selectedName)) {
                    AlertDialog2 alert = (AlertDialog2) dialogInterface;
                    View view = alert.controller.listView;
                    MessageBar bar = MessageBar.make(view, R.string.pro_version_feature, 5000);
                    bar.setAction(R.string.purchase_detail, new FontSelectClickListener(this, selectedName, dialogInterface));
                    bar.show();
                }
                preference.saveFontName(selectedName);
            }
            dialogInterface.dismiss();
        }
    }

    public final String getFontName() {
        SharedPreferences prefs = getSharedPreferences();
        // Falls back to FontCache's system default name when nothing is stored for the key.
        String defaultVal = FontCache.systemDefaultName;
        return prefs.getString(getKey(), defaultVal);
    }

    public final void saveFontName(String selectedName) {
        SharedPreferences prefs = getSharedPreferences();
        prefs.edit().putString(getKey(), selectedName).apply();
        // notifyChanged makes the list rebind the row so the summary shows the new name.
        notifyChanged();
    }

    @Override
    public final CharSequence getSummary() {
        return getFontName();
    }

    public FontPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
