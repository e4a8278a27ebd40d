/*
 * Implements a single-choice list preference whose dialog changes by preference key. The
 * preference holds options (a value filter, search text, route data) that its nested dialog
 * fragment reads in onPrepareDialogBuilder to fill the builder. onCreateDialog then adds
 * key-specific footers, header views with a checkbox, or show listeners, and onStart stretches the
 * destination dialog to full screen. Item taps go to onClick. It either commits the value and
 * dismisses at once, or, for the duration and screen-saver keys, stores a pending index that only
 * the positive button writes, together with any checkbox state.
 */
package com.oblavel.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.AlertController$RecycleListView;
import androidx.preference.ListPreference;

import com.oblavel.lockscreen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import unnamed.AlertBuilder;
import unnamed.AlertController;
import unnamed.AlertDialog2;
import unnamed.AlertParams;
import unnamed.AppPreferences;
import unnamed.BaseDialogFragment;
import unnamed.BaseListAdapter;
import unnamed.CommonUtils;
import unnamed.ListOptionsRegistry;
import unnamed.MessageBar;
import unnamed.RouteQuery;
import unnamed.StringUtils;
import unnamed.Vector2D;

/**
 * Holds per-instance options that the nested dialog fragment reads through getPreference() each
 * time its dialog is built, so they must be set before the dialog opens.
 */
public class CustomListPreference extends ListPreference {

    /**
     * Stop coordinates passed unchanged to the RouteQuery adapter for the destination list.
     */
    public Vector2D[] routeStops = null;

    public String[] entryDescriptions = null;

    /**
     * Decides how onClick reads selectedValues. True makes the list the set of freely selectable
     * values, false makes it the set of gated ones. Example: with list {"a"} and true, tapping "b"
     * is gated; with false, tapping "a" is gated.
     */
    public boolean selectionEnabled = true;
    public List selectedValues = new ArrayList();

    /**
     * Filter text handed to the list adapter for every key except destination; empty by default.
     */
    public String searchText = "";

    /**
     * Slash-separated route text. The destination title shows its part before the second '/', and
     * some link branches take ids from its last one or two segments.
     */
    public String routeDetail = "";

    /**
     * Slash-separated. The destination dialog parses its second segment as an integer direction,
     * so it needs at least two segments with a numeric second one.
     */
    public String routeKey = "";

    public CustomListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shared summary provider, created on first use
        ListOptionsRegistry registry = ListOptionsRegistry.instance;
        // Lazily filled static field, so every instance constructed afterwards reuses this same
        // provider.
        if (registry == null) {
            registry = new ListOptionsRegistry((byte) 11);
            ListOptionsRegistry.instance = registry;
        }
        setSummaryProvider(registry);
    }

    /**
     * Replaces the list and switches the gate back to allowlist mode, so a caller wanting
     * blocklist mode must clear selectionEnabled after this call.
     */
    public final void setSelectedValues(List selectedValues) {
        this.selectionEnabled = true;
        this.selectedValues = selectedValues;
    }

    /**
     * Every option is read through getPreference(), cast back to CustomListPreference, so the
     * fragment must be attached to that type.
     */
    public static class CustomListPreferenceDialogFragment extends BaseDialogFragment
            implements DialogInterface.OnClickListener {

        /**
         * Index chosen but not yet committed. -1 means nothing was chosen, so the positive button
         * leaves the value alone.
         */
        public int pendingDurationIndex = -1;
        public int pendingScreenSaverIndex = -1;
        /**
         * Pending checkbox states. null means untouched, so the positive button writes a stored
         * flag only when it was set.
         */
        public Boolean ignoreDurationWhileCharging = null;
        public Boolean shiftVertically = null;

        /**
         * Empty because every commit happens in onClick before the dialog is dismissed.
         */
        @Override
        public final void onDialogClosed(boolean positiveResult) {
        }

        @Override
        public final void onStart() {
            super.onStart();
            // Sized after super.onStart so the match-parent layout applies to the dialog's window
            // once it is shown; other keys keep the default size.
            if ("destination".equals(getPreference().getKey())) {
                Dialog dialog = getDialog();
                Window window = dialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        @Override
        public final android.app.Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
            AlertDialog2 dialog = (AlertDialog2) super.onCreateDialog(savedInstanceState);
            AlertParams params = dialog.alertParams;
            AlertController$RecycleListView listView = params.listView;
            // Keeps the scrollbar visible so a long list shows that it scrolls.
            listView.setScrollbarFadingEnabled(false);
            Bundle args = getArguments();

            // Each key gets its own additions; keys not listed get the dialog unchanged.
            if ("wake_up_event".equals(args.getString("key"))) {
                LinearLayout contentView = new LinearLayout(requireContext());
                contentView.setOrientation(LinearLayout.VERTICAL);
                contentView.setPadding(50, 30, 50, 0);

                TextView tv = new TextView(requireContext());
                tv.setTextAppearance(R.style.TextAppearance_AppCompat_Small);
                tv.setText(R.string.wake_up_footnotes_3);

                contentView.addView(tv);
                // Added as a non-selectable footer with no data, so it sits below the items and
                // tapping it does not reach onClick as an item.
                listView.addFooterView(contentView, null, false);
            } else if ("duration".equals(args.getString("key"))) {
                TextView headerTextView = new TextView(requireContext());
                headerTextView.setText(R.string.duration_title);
                headerTextView.setTextAppearance(R.style.TextAppearance_AppCompat_Title);

                LinearLayout contentLayout = new LinearLayout(requireContext());
                contentLayout.setOrientation(LinearLayout.VERTICAL);
                contentLayout.setPadding(40, 30, 40, 10);
                contentLayout.addView(headerTextView);

                CheckBox ignoreDurationCheckbox = new CheckBox(requireContext());
                ignoreDurationCheckbox.setText(R.string.during_charging);
                // The checkbox starts from the stored flag, false if never saved; the stored value
                // changes only when the positive button is pressed.
                boolean ignoreCharging = AppPreferences.get(requireContext()).getBoolean("ignore_duration_during_charging", false);
                ignoreDurationCheckbox.setChecked(ignoreCharging);
                ignoreDurationCheckbox.setOnClickListener(new OwnerCheckBoxClickListener(this));
                ignoreDurationCheckbox.setTextAppearance(R.style.TextAppearance_AppCompat_Subhead);
                LinearLayout.LayoutParams checkboxLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                checkboxLayoutParams.setMargins(20, 20, 20, 10);
                ignoreDurationCheckbox.setLayoutParams(checkboxLayoutParams);
                contentLayout.addView(ignoreDurationCheckbox);

                contentLayout.setBackgroundResource(R.drawable.bottomborderline);
                // Set as the dialog's custom view; the duration choice is confirmed together with
                // this checkbox by the positive button.
                params.view = contentLayout;
                dialog.setOnShowListener(new PositiveButtonColorListener(this));

            } else if ("screen_saver".equals(args.getString("key"))) {
                TextView headerTextView = new TextView(requireContext());
                headerTextView.setText(R.string.screen_protect);
                headerTextView.setTextAppearance(R.style.TextAppearance_AppCompat_Title);

                LinearLayout contentLayout = new LinearLayout(requireContext());
                contentLayout.setOrientation(LinearLayout.VERTICAL);
                contentLayout.setPadding(40, 30, 40, 10);
                contentLayout.addView(headerTextView);

                CheckBox shiftCheckbox = new CheckBox(requireContext());
                shiftCheckbox.setText(R.string.only_shift_vertically);
                boolean shiftVertically = AppPreferences.get(requireContext()).getBoolean("shift_vertically", false);
                shiftCheckbox.setChecked(shiftVertically);
                shiftCheckbox.setOnClickListener(new SecondCheckBoxClickListener(this));
                shiftCheckbox.setTextAppearance(R.style.TextAppearance_AppCompat_Subhead);
                LinearLayout.LayoutParams checkboxLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                checkboxLayoutParams.setMargins(20, 20, 20, 10);
                shiftCheckbox.setLayoutParams(checkboxLayoutParams);
                contentLayout.addView(shiftCheckbox);

                contentLayout.setBackgroundResource(R.drawable.bottomborderline);
                // Same layout as the duration header, but it holds the vertical-shift flag and
                // uses its own show listener.
                params.view = contentLayout;
                dialog.setOnShowListener(new NegativeButtonColorListener(this));

            } else if ("list_size".equals(args.getString("key"))) {
                // Only this key sets the title from the preference's dialog title.
                dialog.setTitle(getPreference().getDialogTitle());
            } else if ("destination".equals(args.getString("key"))) {
                // The listener receives the dialog itself as well as this fragment.
                dialog.setOnShowListener(new DeleteIconOnShowListener(this, dialog));
            }

            return dialog;
        }

        @Override
        public final void onPrepareDialogBuilder(AlertBuilder builder) {
            // The key comes from the fragment arguments; the key branches below must agree with
            // those in onCreateDialog and onClick.
            String key = getArguments().getString("key");
            // Entries are reset from the resource before being read, since the duration branch
            // below rewrites entries[0] in place.
            if ("duration".equals(key)) {
                ((CustomListPreference) getPreference()).setEntries(R.array.duration_entries);
            }
            String selectedvalue = ((CustomListPreference) getPreference()).getValue();
            CharSequence[] entries = ((CustomListPreference) getPreference()).getEntries();
            CharSequence[] entryValues = ((CustomListPreference) getPreference()).getEntryValues();
            Vector2D[] routeStops = ((CustomListPreference) getPreference()).routeStops;
            List selectedValues = ((CustomListPreference) getPreference()).selectedValues;
            boolean selectionEnabled = ((CustomListPreference) getPreference()).selectionEnabled;
            // Linear search for the current value's position. It stays -1 when no entry value
            // equals it, including a null value, so no item starts checked. Example: values [a, b,
            // c] with value b give 1.
            int selectedIndex = -1;
            int i = 0;
            for (CharSequence value : entryValues) {
                if (value.equals(selectedvalue)) {
                    selectedIndex = i;
                    break;
                } else {
                    i++;
                }
            }

            String searchText = ((CustomListPreference) getPreference()).searchText;
            // Defaults for all other keys: wrapped text and no hint.
            boolean wrapText = true;
            boolean showDescriptionAsHint = false;
            if ("data_type".equals(key)
                    || "popup".equals(key)
                    || "message_detail".equals(key)
                    || "destination".equals(key)
                    || "wake_up_event".equals(key)
                    || "duration".equals(key)) {
                wrapText = false;
                // Among these keys, hint mode is on only for destination.
                showDescriptionAsHint = "destination".equals(getPreference().getKey());
            }

            if ("destination".equals(key)) {
                String direction;
                String routeKey = ((CustomListPreference) getPreference()).routeKey;
                // routeKey is split on '/'. The first token is skipped and the second is the
                // direction. Example: "x/1/y" gives dir 1.
                StringTokenizer st = new StringTokenizer(routeKey, "/");
                st.nextToken();
                direction = st.nextToken();
                int dir = Integer.parseInt(direction);
                Context context = requireContext();
                RouteQuery routeQuery = new RouteQuery();
                routeQuery.context = context;
                routeQuery.entries = entries;
                routeQuery.entryValues = entryValues;
                routeQuery.routeStops = routeStops;
                routeQuery.selectedIndex = selectedIndex;
                routeQuery.direction = dir;
                builder.setSingleChoiceItems(routeQuery, selectedIndex, this);
                // No positive button: tapping a stop commits and dismisses in onClick.
                builder.setPositiveButton(null, null);
            } else {
                if ("duration".equals(key)) {
                    try {
                        // Prefixes the first entry with the system screen-off timeout. Example:
                        // 30000 ms gives "30 <seconds> …", 120000 ms gives "2 <minutes> …" by
                        // integer division, and Integer.MAX_VALUE leaves the entry unchanged.
                        int timeoutMillis = Settings.System.getInt(requireContext()
                                .getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                        int timeoutSecs = timeoutMillis / 1000;
                        if (timeoutMillis < 60000) {
                            entries[0] = timeoutSecs + " " + getString(R.string.seconds) + " " + entries[0];
                        } else if (timeoutMillis < Integer.MAX_VALUE) {
                            entries[0] = (timeoutMillis / 60000) + " " + getString(R.string.minutes) + " " + entries[0];
                        }
                    } catch (Settings.SettingNotFoundException e) {
                        // When the setting is absent, the entries stay unprefixed and only a
                        // warning toast is shown.
                        Toast.makeText(requireContext(), R.string.warning_encounter_some_problem, Toast.LENGTH_LONG).show();
                    }
                } else if (!"screen_saver".equals(key)) {
                    // "duration" and "screen_saver" keep their OK button: their choice is confirmed
                    // together with the checkbox of the custom view added in onCreateDialog.
                    builder.setPositiveButton(null, null);
                }

                Context context = requireContext();
                // The adapter gets the same gate list and mode that onClick enforces, plus the
                // search text and the wrap and hint flags chosen above.
                BaseListAdapter adapter = new BaseListAdapter(context, R.layout.select_dialog_singlechoice_material, entries, entryValues, selectedValues, selectionEnabled, searchText, wrapText, showDescriptionAsHint);
                builder.setSingleChoiceItems(adapter, selectedIndex, this);
            }

            if ("destination".equals(key)
                    || "return_time".equals(key)) {
                // Neutral button with a symbol label, only for these two keys; its handler holds
                // this fragment.
                builder.setNeutralButton("\u232b", new ClearClickListener(this));
            }

            // Builds a two-line title: the dialog title, then route text from routeDetail. A
            // tappable link covers part of it, chosen by which tag the text contains.
            if ("destination".equals(key)) {
                CharSequence title = getPreference().getDialogTitle();
                Context context = requireContext();
                TextView titleView = new TextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                titleView.setLayoutParams(layoutParams);
                titleView.setText(title);
                titleView.setPadding(20, 20, 20, 10);
                titleView.setTextAppearance(android.R.style.TextAppearance_Medium);

                String routeDetail = ((CustomListPreference) getPreference()).routeDetail;
                String routeNum = "";
                // routeNum keeps routeDetail up to its second '/'. Example: "A/1X/99/7" gives
                // "A/1X". With no '/' it stays empty.
                int index = routeDetail.indexOf('/');
                if (index >= 0) {
                    int index2 = routeDetail.indexOf('/', index + 1);
                    routeNum = routeDetail.substring(0, index2);
                }
                String titleWithDetail = getPreference().getDialogTitle() + "\n" + routeNum;
                SpannableString stringWithTitleLink = new SpannableString(titleWithDetail);
                String url;
                // Only the first matching tag branch runs. The two hyphenated tags are tested
                // before the bare three-letter tag they begin with, because that tag also matches
                // inside them.
                if (titleWithDetail.contains("KMB")) {
                    int beginKmb = titleWithDetail.indexOf("KMB");
                    // The route number is the text after the last '/', and the span runs from the
                    // tag to the end. Example: with routeNum ending "/1A", routeNo is "1A" and the
                    // span end endKmb + 1 + 2 equals the title's length.
                    int endKmb = titleWithDetail.lastIndexOf('/');
                    if (beginKmb >= 0 && endKmb >= 0) {
                        // The language code is mapped to the site's parameter: zh_tw and zh_cn get
                        // their own values, and every other code gets English.
                        String lang = CommonUtils.getLanguageCode();
                        if ("zh_tw".equals(lang)) {
                            lang = "zh-hk";
                        } else if ("zh_cn".equals(lang)) {
                            lang = "zh-cn";
                        } else {
                            lang = "en";
                        }
                        String routeNo = titleWithDetail.substring(endKmb + 1);
                        url = StringUtils.join("https://search.kmb.hk/KMBWebSite/?action=routesearch&route=", routeNo, "&lang=", lang);
                        URLSpan span1 = new URLSpan(url);
                        stringWithTitleLink.setSpan(span1, beginKmb, endKmb + 1 + routeNo.length(), 0);
                    }
                } else if (titleWithDetail.contains("GMB")) {
                    int beginGmb = titleWithDetail.indexOf("GMB");
                    int endGmb = titleWithDetail.lastIndexOf('/');
                    if (beginGmb >= 0 && endGmb >= 0) {
                        String lang = CommonUtils.getLanguageCode();
                        if ("zh_tw".equals(lang)) {
                            lang = "TC";
                        } else if ("zh_cn".equals(lang)) {
                            lang = "SC";
                        } else {
                            lang = "EN";
                        }
                        // routeId is the segment between the last two '/' of routeDetail. Example:
                        // "a/b/c/d" gives "c". Fewer than two '/' leaves the title without a link.
                        int tIndex = routeDetail.lastIndexOf('/');
                        if (tIndex > 0) {
                            int tIndex2 = routeDetail.lastIndexOf('/', tIndex - 1);
                            if (tIndex2 >= 0) {
                                String routeId = routeDetail.substring(tIndex2 + 1, tIndex);
                                url = StringUtils.join("https://h2-app-rr.hkemobility.gov.hk/ris_page/get_gmb_detail.php?route_id=", routeId, "&lang=", lang);
                                URLSpan span1 = new URLSpan(url);
                                stringWithTitleLink.setSpan(span1, beginGmb, titleWithDetail.length(), 0);
                            }
                        }
                    }
                } else if (titleWithDetail.contains("CTB")
                        || titleWithDetail.contains("NWFB")) {

                    // Whichever tag is present wins: indexOf returns -1 for the absent one, so max
                    // picks the other. Example: -1 and 5 give 5.
                    int beginCtb = Math.max(titleWithDetail.indexOf("CTB"), titleWithDetail.indexOf("NWFB"));
                    int endCtb = titleWithDetail.lastIndexOf('/');
                    if (beginCtb >= 0 && endCtb >= 0) {
                        String routeNo = titleWithDetail.substring(endCtb + 1);
                        url = "https://mobile.citybus.com.hk/nwp3/?f=1&ds=" + routeNo;
                        URLSpan span1 = new URLSpan(url);
                        stringWithTitleLink.setSpan(span1, beginCtb, titleWithDetail.length(), 0);
                    }
                } else if (titleWithDetail.contains("NLB")) {
                    String lang = CommonUtils.getLanguageCode();
                    if ("zh_tw".equals(lang)) {
                        lang = "tc";
                    } else if ("zh_cn".equals(lang)) {
                        lang = "sc";
                    } else {
                        lang = "en";
                    }
                    int beginNlb = titleWithDetail.indexOf("NLB");
                    // The route id here is routeDetail after its last '/', not the title text.
                    int jIndex = routeDetail.lastIndexOf('/');
                    if (beginNlb >= 0 && jIndex >= 0) {
                        String routeId = routeDetail.substring(jIndex + 1);
                        url = StringUtils.join("https://www.nlb.com.hk/", lang, "/route/", routeId);
                        URLSpan span1 = new URLSpan(url);
                        stringWithTitleLink.setSpan(span1, beginNlb, titleWithDetail.length(), 0);
                    }
                } else if (titleWithDetail.contains("MTR-BUS")) {
                    String lang = CommonUtils.getLanguageCode();
                    if ("en".equals(lang)) {
                        lang = "en";
                    } else {
                        lang = "ch";
                    }
                    int beginMtrBus = titleWithDetail.indexOf("MTR-BUS");
                    int jIndex = titleWithDetail.lastIndexOf('/');
                    if (beginMtrBus >= 0 && jIndex >= 0) {
                        // The route id here is taken from the title after its last '/'.
                        String routeId = titleWithDetail.substring(jIndex + 1);
                        url = StringUtils.join("https://www.mtr.com.hk/", lang, "/customer/services/searchBusRouteDetails.php?routeID=",
                                routeId);
                        URLSpan span1 = new URLSpan(url);
                        stringWithTitleLink.setSpan(span1, beginMtrBus, titleWithDetail.length(), 0);
                    }
                } else if (titleWithDetail.contains("MTR-LR")) {
                    String lang = CommonUtils.getLanguageCode();
                    if ("en".equals(lang)) {
                        lang = "en";
                    } else {
                        lang = "ch";
                    }
                    int beginMtr = titleWithDetail.indexOf("MTR-LR");
                    // Fixed page with no route id; the span covers only the tag text.
                    url = StringUtils.join("https://www.mtr.com.hk/", lang, "/customer/services/routemap_index.html");
                    URLSpan span1 = new URLSpan(url);
                    stringWithTitleLink.setSpan(span1, beginMtr, beginMtr + "MTR-LR".length(), 0);
                } else if (titleWithDetail.contains("MTR")) {
                    String lang = CommonUtils.getLanguageCode();
                    if ("en".equals(lang)) {
                        lang = "en";
                    } else {
                        lang = "ch";
                    }
                    int beginMtr = titleWithDetail.indexOf("MTR");
                    url = StringUtils.join("https://www.mtr.com.hk/", lang, "/customer/services/system_map.html");
                    URLSpan span1 = new URLSpan(url);
                    stringWithTitleLink.setSpan(span1, beginMtr, beginMtr + "MTR".length(), 0);
                }
                titleView.setText(stringWithTitleLink);
                // LinkMovementMethod is what makes the URLSpan respond to taps.
                titleView.setMovementMethod(LinkMovementMethod.getInstance());
                ((AlertController) builder.controller).customTitleView = titleView;
            }
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            CharSequence[] entryValues = ((CustomListPreference) getPreference()).getEntryValues() ;
            // which >= 0 is an item position; negative values are dialog buttons.
            if (which >= 0) {
                String value = entryValues[which].toString();
                CustomListPreference pref = ((CustomListPreference) getPreference());
                boolean selected = pref.selectedValues.contains(value);
                boolean enabled = pref.selectionEnabled;
                // Same as selected != enabled: the tapped value is gated when it is missing from
                // an allowlist or present in a blocklist. For keys other than the four below, the
                // gate has no effect and the tap is handled normally.
                if ((!selected && enabled) || (selected && !enabled)) {
                    if ("duration".equals(getPreference().getKey())
                            || "popup".equals(getPreference().getKey())
                            || "message_detail".equals(getPreference().getKey())) {
                        AlertDialog2 alertDialog = (AlertDialog2) dialog;
                        // On a gated tap for these keys, shows a message bar for 5000 ms with a
                        // purchase action. It disables the positive button so no pending choice
                        // can be confirmed, and returns without recording the tap.
                        MessageBar messageBar = MessageBar.make(alertDialog.alertParams.listView, R.string.pro_version_feature, 5000);
                        messageBar.setAction(R.string.purchase_detail, new PurchaseNavigationClickListener(this, dialog));
                        messageBar.show();
                        alertDialog.getButton(AlertDialog2.BUTTON_POSITIVE).setEnabled(false);
                        return;
                    } else if ("return_time".equals(getPreference().getKey())) {
                        AlertDialog2 alertDialog = (AlertDialog2) dialog;
                        AlertParams params = alertDialog.alertParams;
                        AlertController$RecycleListView listView = params.listView;
                        // Undoes the check the tap made on that row; the value stays as it was.
                        listView.setItemChecked(which, false);
                        return;
                    }
                }
                // These two keys defer the commit: the index is stored and the positive button is
                // re-enabled, which also undoes a disable left by an earlier gated tap.
                if ("duration".equals(getPreference().getKey())) {
                    pendingDurationIndex = which;
                    AlertDialog2 alertDialog = (AlertDialog2) dialog;
                    alertDialog.getButton(AlertDialog2.BUTTON_POSITIVE).setEnabled(true);
                } else if ("screen_saver".equals(getPreference().getKey())) {
                    pendingScreenSaverIndex = which;
                    AlertDialog2 alertDialog = (AlertDialog2) dialog;
                    alertDialog.getButton(AlertDialog2.BUTTON_POSITIVE).setEnabled(true);
                } else {
                    ((CustomListPreference) getPreference()).setValue(entryValues[which].toString());
                    // Other keys commit at once and close without an OK step.
                    dialog.dismiss();
                }
            } else if (which == AlertDialog2.BUTTON_POSITIVE) {
                // Checkbox flags are written first, then the pending index, and then the value is
                // set again.
                if (ignoreDurationWhileCharging != null) {
                    AppPreferences.get(requireContext()).edit()
                            .putBoolean("ignore_duration_during_charging", ignoreDurationWhileCharging)
                            .apply();
                }
                if (shiftVertically != null) {
                    AppPreferences.get(requireContext()).edit()
                            .putBoolean("shift_vertically", shiftVertically)
                            .apply();
                }
                if (pendingDurationIndex >= 0) {
                    ((CustomListPreference) getPreference()).setValue(entryValues[pendingDurationIndex].toString());
                }
                if (pendingScreenSaverIndex >= 0) {
                    ((CustomListPreference) getPreference()).setValue(entryValues[pendingScreenSaverIndex].toString());
                }
                // Setting "" and then the value back forces a real change, so the value is
                // persisted and the preference refreshed even when the choice equals the stored
                // one.
                String value = ((CustomListPreference) getPreference()).getValue();
                ((CustomListPreference) getPreference()).setValue("");
                ((CustomListPreference) getPreference()).setValue(value);
                dialog.dismiss();
            }
        }
    }
}
