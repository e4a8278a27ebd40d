/*
 * Sends a View click to one of many handlers. Each instance pairs a target object with a byte
 * kind, and onClick casts the target to the type that kind expects, then runs that kind's action.
 * The actions cover dialog buttons, moving to the purchase screen, preference widgets, pagers,
 * selection lists, script clearing and opening operator web pages. Two constructors fix the kind
 * for Registry and ActiveHolder targets. The target has to match the kind, because a mismatch
 * throws ClassCastException only when the click happens.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Message;
import android.text.util.Linkify;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import com.oblavel.lockscreen.GestureFragment;
import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsActivity;
import com.oblavel.lockscreen.TransportationFragment;
import com.oblavel.util.ThreeCheckBoxPreference;
import com.oblavel.util.TimePreference;

import java.util.ArrayList;
import java.util.Objects;

public final class ClickRouter implements View.OnClickListener {
   /**
    * Picks the branch in onClick; a negative kind or one above 24 falls to the default branch.
    */
   public final byte kind;
   /**
    * The object the click acts on; its runtime type must be the type that the kind's branch casts
    * to.
    */
   public final Object target;

   /**
    * General form: nothing checks that kind and target match, or that target is non-null.
    */
   public ClickRouter(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Fixes kind 22 so the Registry branch runs; a null registry throws here instead of at click
    * time.
    */
   public ClickRouter(Registry registry) {
      this.kind = 22;
      this.target = Objects.requireNonNull(registry);
   }

   /**
    * Fixes kind 23 so the ActiveHolder branch runs, and rejects a null holder at once.
    */
   public ClickRouter(ActiveHolder holder) {
      this.kind = 23;
      this.target = Objects.requireNonNull(holder);
   }

   // The kind selects which target type receives the click.
   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         // Runs the wrapped task; the clicked view is ignored.
         case 0:
            ((SafeRunnable) this.target).run();
            return;
         case 1: {
            AlertParams alert = (AlertParams) this.target;
            // The clicked view is compared with the three buttons by identity; a button with no
            // message set sends nothing of its own.
            Message message = null;
            if (view == alert.positiveButton && alert.positiveMessage != null) {
               // Sends a copy so the stored message stays usable on later clicks, since a Message
               // that has been sent is recycled after delivery.
               message = Message.obtain(alert.positiveMessage);
            } else if (view == alert.negativeButton && alert.negativeMessage != null) {
               message = Message.obtain(alert.negativeMessage);
            } else if (view == alert.neutralButton && alert.neutralMessage != null) {
               message = Message.obtain(alert.neutralMessage);
            }

            if (message != null) {
               message.sendToTarget();
            }

            // Runs on every click, after any button message, so the handler always gets what=1
            // with dismissArg.
            alert.handler.obtainMessage(1, alert.dismissArg).sendToTarget();
            return;
         }
         // Clears the edit text of the dialog that owns the button initializer.
         case 2:
            ((AutoCompleteTextPreferenceDialog) ((DialogButtonInitializer) this.target).owner).editText.setText("");
            return;
         case 3: {
            CancelableDialog dialog = (CancelableDialog) this.target;
            // The click is ignored unless the dialog is cancelable and currently showing.
            if (dialog.cancelable && dialog.isShowing()) {
               // Read the theme's close-on-touch-outside flag once and cache it.
               if (!dialog.resolved) {
                  TypedArray array = dialog.getContext()
                        .obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                  // Defaults to true when the theme leaves the attribute unset, so the dialog
                  // cancels by default.
                  dialog.cancelOnTouchOutside = array.getBoolean(0, true);
                  array.recycle();
                  // Marks the flag as read, so later clicks skip the style lookup.
                  dialog.resolved = true;
               }

               if (dialog.cancelOnTouchOutside) {
                  dialog.cancel();
               }
            }
            return;
         }
         case 4:
            ((ActionFragment) ((FragmentRef) this.target).fragment).onActionClicked();
            return;
         case 5: {
            // Null when the fragment is not attached, and then the click does nothing.
            BaseActivity activity = (BaseActivity) ((GestureFragment) this.target).getActivity();
            if (activity != null) {
               // Pops the current destination first so the purchase screen takes its place on the
               // back stack.
               NavigationHelper.findNavController(activity).popBackStack();
               NavigationHelper.findNavController(activity).navigate(R.id.action_FirstFragment_to_PurchaseFragment);
            }
            return;
         }
         case 6: {
            StateController controller = (StateController) this.target;
            int state = controller.state;
            // Toggles between states 1 and 2, so 2 becomes 1 and 1 becomes 2. Any other state is
            // left as is, but apply still runs with the current index.
            if (state == 2) {
               controller.setState(1);
            } else if (state == 1) {
               controller.setState(2);
            }

            controller.apply(controller.index);
            return;
         }
         case 7: {
            PagedPicker picker = (DatePickerStyle) this.target;
            Pager pager = picker.pager;
            // The next button moves forward one page and the previous button moves back one, both
            // animated; other views are ignored.
            if (view == picker.nextButton) {
               pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            } else if (view == picker.previousButton) {
               pager.setCurrentItem(pager.getCurrentItem() - 1, true);
            }
            return;
         }
         case 8: {
            SelectionDialog dialog = (SelectionDialog) ((FragmentRef) this.target).fragment;
            // The button's text holds the select-all state: one glyph means not all are selected,
            // the other means all are.
            if ("\u25a1".equals(dialog.selectAllButton.getText())) {
               SelectionAdapter adapter = dialog.adapter;
               // The adapter's set and the dialog's set both receive every key, so the shown list
               // and the result stay in step.
               adapter.selectedKeys.addAll(adapter.items.keySet());
               adapter.notifyDataSetChanged();
               dialog.selectedKeys.addAll(dialog.itemMap.keySet());
               dialog.confirmButton.setEnabled(true);
               dialog.selectAllButton.setText("\u2611");
            } else {
               SelectionAdapter adapter = dialog.adapter;
               adapter.selectedKeys.clear();
               adapter.notifyDataSetChanged();
               dialog.selectedKeys.clear();
               // After clearing, confirm stays enabled only when a selection is not required.
               if (dialog.requireSelectionCheckBox.isChecked()) {
                  dialog.confirmButton.setEnabled(false);
               } else {
                  dialog.confirmButton.setEnabled(true);
               }
               dialog.selectAllButton.setText("\u25a1");
            }
            return;
         }
         case 9:
            ((Preference) this.target).performClick();
            return;
         case 10: {
            SearchListPreferenceDialog searchDialog = (SearchListPreferenceDialog) this.target;
            // Sets the search field's input type and route hint when it is clicked.
            searchDialog.searchView.setInputType(1);
            searchDialog.searchView.setQueryHint(searchDialog.getString(R.string.hint_route_number_or_name));
            return;
         }
         case 11: {
            HostFragment host = (HostFragment) this.target;
            // Same input setup as kind 10, applied to the host fragment's search field.
            host.searchView.setInputType(1);
            host.searchView.setQueryHint(host.getString(R.string.hint_route_number_or_name));
            return;
         }
         case 12: {
            SettingsActivity activity = (SettingsActivity) this.target;
            // Same pop-then-navigate sequence as kind 5, started from the settings activity.
            NavigationHelper.findNavController(activity).popBackStack();
            NavigationHelper.findNavController(activity).navigate(R.id.action_FirstFragment_to_PurchaseFragment);
            return;
         }
         case 13: {
            OptionsFragment fragment = (OptionsFragment) this.target;
            // Uses the fragment's own NavController, so the fragment must sit inside a
            // NavHostFragment.
            NavHostFragment.findNavController(fragment).popBackStack();
            NavHostFragment.findNavController(fragment).navigate(R.id.action_FirstFragment_to_PurchaseFragment);
            return;
         }
         case 14: {
            // Reaches the settings activity through the link object, then pops and navigates as
            // above.
            SettingsActivity activity = ((SettingsLink) this.target).activity;
            NavigationHelper.findNavController(activity).popBackStack();
            NavigationHelper.findNavController(activity).navigate(R.id.action_FirstFragment_to_PurchaseFragment);
            return;
         }
         case 15: {
            // Same as kind 14, but reached through the prompt object's activity.
            SettingsActivity activity = ((SettingsPrompt) this.target).activity;
            NavigationHelper.findNavController(activity).popBackStack();
            NavigationHelper.findNavController(activity).navigate(R.id.action_FirstFragment_to_PurchaseFragment);
            return;
         }
         case 16: {
            ArrayList<String> selected = new ArrayList<>();
            ThreeCheckBoxPreference preference = (ThreeCheckBoxPreference) this.target;
            // In radio mode, checking year also checks month, and unchecking month while year is
            // checked turns year off and week on.
            if (preference.radioMode) {
               CompoundButton yearCheckBox = preference.yearCheckBox;
               if (view == yearCheckBox) {
                  if (yearCheckBox.isChecked()) {
                     preference.monthCheckBox.setChecked(true);
                  }
               } else {
                  CompoundButton monthCheckBox = preference.monthCheckBox;
                  if (view == monthCheckBox && !monthCheckBox.isChecked() && preference.yearCheckBox.isChecked()) {
                     preference.yearCheckBox.setChecked(false);
                     preference.weekCheckBox.setChecked(true);
                  }
               }
            } else {
               // Otherwise the three boxes are exclusive: the clicked box keeps its state and the
               // other two are cleared; any view that is neither month nor week is treated as
               // year.
               CompoundButton monthCheckBox = preference.monthCheckBox;
               CompoundButton weekCheckBox = preference.weekCheckBox;
               if (view == monthCheckBox) {
                  weekCheckBox.setChecked(false);
                  preference.yearCheckBox.setChecked(false);
               } else if (view == weekCheckBox) {
                  monthCheckBox.setChecked(false);
                  preference.yearCheckBox.setChecked(false);
               } else {
                  monthCheckBox.setChecked(false);
                  preference.weekCheckBox.setChecked(false);
               }
            }

            // Builds the stored value in the fixed order Month, Week, Year; for example, month and
            // year checked gives "Month,Year", and none checked gives an empty string.
            if (preference.monthCheckBox.isChecked()) {
               selected.add("Month");
            }

            if (preference.weekCheckBox.isChecked()) {
               selected.add("Week");
            }

            if (preference.yearCheckBox.isChecked()) {
               selected.add("Year");
            }

            // Visibility is refreshed before saving; apply writes the joined string under the
            // preference's key without blocking.
            preference.updateGroupVisibility();
            preference.getSharedPreferences().edit().putString(preference.getKey(), String.join(",", selected)).apply();
            return;
         }
         case 17: {
            TimeRangeDialog dialog = (TimeRangeDialog) ((DialogButtonInitializer) this.target).owner;
            TimePreference preference = (TimePreference) dialog.getPreference();
            // Copies both pickers' times into the preference fields before setTimes, so the fields
            // and the stored times agree.
            preference.startHour = dialog.startTimePicker.getHour();
            preference.startMinute = dialog.startTimePicker.getMinute();
            preference.endHour = dialog.endTimePicker.getHour();
            preference.endMinute = dialog.endTimePicker.getMinute();
            preference.setTimes(preference.startHour, preference.startMinute, preference.endHour, preference.endMinute);
            // Only the sleep_time preference records a dimming type; with the dimming choice, the
            // slider value is cut to an int, so 42.7 becomes 42.
            if ("sleep_time".equals(dialog.getPreference().getKey())) {
               if (dialog.sleepRadio.isChecked()) {
                  dialog.getPreference().getSharedPreferences().edit().putString("sleep_dimming_type", "sleep").apply();
               } else {
                  dialog.getPreference().getSharedPreferences().edit().putString("sleep_dimming_type", "dimming")
                        .putInt("dimming", (int) dialog.dimmingSlider.getValue()).apply();
               }
            }

            // Dismisses only after all writes, whichever branch ran.
            dialog.dismiss();
            return;
         }
         case 18: {
            TitleContentTextPreferenceDialogFragment fragment = (TitleContentTextPreferenceDialogFragment) this.target;
            // An unchecked box does nothing. A result other than 0 means the permission is not
            // granted, so it is requested with code 124, which the fragment's permission-result
            // callback receives.
            if (fragment.allowDialCheckBox.isChecked()) {
               if (PermissionCompat.checkSelfPermission(fragment.getContext(), "android.permission.CALL_PHONE") != 0) {
                  fragment.requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 124);
               }

               // Links are added even while the permission
               // request is still pending.
               Linkify.addLinks(fragment.contentInput, Linkify.PHONE_NUMBERS);
            }
            return;
         }
         case 19:
            // Collapses the toolbar's expanded action view, if any.
            ((Toolbar) this.target).collapseActionView();
            return;
         case 20: {
            TransportationFragment fragment = (TransportationFragment) this.target;
            // The route view's tag string is parsed into an operator code, a route number and a
            // route id; the operator code must be non-null.
            BalloonViews route = BalloonViews.parse((String) fragment.routeInfoTextView.getTag());
            // The language code defaults to en and is replaced per operator from the static app
            // language, for example zh_tw maps to zh-hk for this first operator.
            String lang = "en";
            if (((String) route.company).equals("KMB")) {
               if ("zh_tw".equals(TransportationFragment.language)) {
                  lang = "zh-hk";
               } else if ("zh_cn".equals(TransportationFragment.language)) {
                  lang = "zh-cn";
               }

               String routeNumber = (String) route.route;
               fragment.startActivity(new Intent("android.intent.action.VIEW",
                     Uri.parse("https://search.kmb.hk/KMBWebSite/?action=routesearch&route=" + routeNumber + "&lang=" + lang)));
            } else if (((String) route.company).startsWith("GMB")) {
               // Three-way mapping: zh_tw gives TC, zh_cn gives SC, and anything else gives EN.
               String gmbLang = "zh_tw".equals(TransportationFragment.language) ? "TC"
                     : "zh_cn".equals(TransportationFragment.language) ? "SC" : "EN";
               String routeId = (String) route.routeId;
               fragment.startActivity(new Intent("android.intent.action.VIEW",
                     Uri.parse("https://h2-app-rr.hkemobility.gov.hk/ris_page/get_gmb_detail.php?route_id=" + routeId + "&lang=" + gmbLang)));
            } else if (!((String) route.company).equals("CTB") && !((String) route.company).equals("NWFB")) {
               if (((String) route.company).equals("NLB")) {
                  if ("zh_tw".equals(TransportationFragment.language)) {
                     lang = "tc";
                  } else if ("zh_cn".equals(TransportationFragment.language)) {
                     lang = "sc";
                  }

                  String routeId = (String) route.routeId;
                  fragment.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://www.nlb.com.hk/" + lang + "/route/" + routeId)));
               } else if (((String) route.company).equals("MTR-BUS")) {
                  // Any app language other than en selects ch; otherwise lang is still en at this
                  // point.
                  String mtrLang = !"en".equals(TransportationFragment.language) ? "ch" : lang;
                  String routeNumber = (String) route.route;
                  fragment.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://www.mtr.com.hk/" + mtrLang + "/customer/services/searchBusRouteDetails.php?routeID=" + routeNumber)));
               } else if (((String) route.company).equals("MTR-LR")) {
                  String mtrLang = !"en".equals(TransportationFragment.language) ? "ch" : lang;
                  fragment.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://www.mtr.com.hk/" + mtrLang + "/customer/services/routemap_index.html")));
               } else if (((String) route.company).equals("MTR")) {
                  String mtrLang = !"en".equals(TransportationFragment.language) ? "ch" : lang;
                  fragment.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://www.mtr.com.hk/" + mtrLang + "/customer/services/system_map.html")));
               }
            } else {
               // Both remaining operator codes open the same page, keyed by route number.
               String routeNumber = (String) route.route;
               fragment.startActivity(new Intent("android.intent.action.VIEW",
                     Uri.parse("https://mobile.citybus.com.hk/nwp3/?f=1&ds=" + routeNumber + "&dsmode=1")));
            }
            return;
         }
         case 21: {
            ScriptEditorFragment editor = (ScriptEditorFragment) this.target;
            // When not selected, clears selections inside the web view's page script; when
            // selected, empties the script and applies an empty item list.
            if (!editor.selected) {
               editor.webView.evaluateJavascript("selector.clearAll();", null);
            } else {
               editor.setScript("");
               editor.applyItems(new ArrayList<>(), editor.selected);
            }
            return;
         }
         case 22: {
            Registry registry = (Registry) this.target;
            View registeredView = (View) registry.view;
            // Nothing runs until a view is registered; the runnable, kind 17, is posted to the
            // activity's UI thread.
            if (registeredView != null) {
               ((Activity) registry.activity).runOnUiThread(new IndexedRunnable(registry, registeredView, (byte) 17));
            }
            return;
         }
         case 23:
            ((ActiveHolder) this.target).setActive(true);
            return;
         case 24: {
            FinishHandler handler = (FinishHandler) this.target;
            // State 2 is recorded before finish is called.
            handler.state = 2;
            handler.activity.finish();
            return;
         }
         default:
            ((ToggleHolder) this.target).settings.enabled = true;
            return;
      }
   }
}
