/*
 * One click listener serves many unrelated screens. The byte kind, fixed at construction, picks a
 * branch in onClick. source and target hold that branch's owner object and extra object, and the
 * branch casts them to the types it expects. The branches rewrite stored layout entries as JSON in
 * shared preferences, start URL validation in a settings dialog, broadcast text locally, clear a
 * location, navigate, run notification actions, open route pages from a button tag, fire a
 * prebuilt menu item, or toggle a script editor mode. If a kind is built with objects of other
 * types, its casts throw ClassCastException on click.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.oblavel.lockscreen.AdjustPaddingFragment;
import com.oblavel.lockscreen.FadingTextView;
import com.oblavel.lockscreen.NotificationListener;
import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsActivity;
import com.oblavel.lockscreen.TransportationFragment;
import com.oblavel.util.AutoCompleteTextPreference;
import com.oblavel.util.LocationPreference;
import com.google.android.material.slider.Slider;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RouteClickHandler implements View.OnClickListener {

    /**
     * Selects the onClick branch. Values 0 to 9 have their own cases, and any other value runs the
     * script-editor toggle in the default branch.
     */
    public final byte kind;
    public final Object source;
    public final Object target;

    /**
     * The first argument is stored as source and the second as target, so callers must pass them
     * in the roles that their kind's branch casts them to.
     */
    public RouteClickHandler(Object destination, Object options, byte type) {
        this.kind = type;
        this.target = options;
        this.source = destination;
    }

    /**
     * Builds kind 9: a menu item carrying the toolbar title, dispatched to the window callback on
     * click.
     */
    public RouteClickHandler(ToolbarDecorator overlay) {
        this.kind = (byte) 9;
        this.source = overlay;
        Context windowContext = overlay.toolbar.getContext();
        CharSequence labelText = overlay.title;
        MenuItemImpl menuItemImpl = new MenuItemImpl();
        menuItemImpl.numericModifiers = KeyEvent.META_CTRL_ON;
        menuItemImpl.alphabeticModifiers = KeyEvent.META_CTRL_ON;
        menuItemImpl.iconTintList = null;
        menuItemImpl.iconTintMode = null;
        menuItemImpl.hasIconTint = false;
        menuItemImpl.hasIconTintMode = false;
        menuItemImpl.flags = 16;
        menuItemImpl.context = windowContext;
        menuItemImpl.title = labelText;
        this.target = menuItemImpl;
    }

    /**
     * Dispatches only when the decorator has a window callback and its menu has been prepared;
     * otherwise the click is silently ignored. The clicked view is not used.
     */
    private void performMenuItem(final View view) {
        final ToolbarDecorator overlay = (ToolbarDecorator) source;
        final Window.Callback callback = overlay.windowCallback;
        if (callback != null && overlay.menuPrepared) {
            callback.onMenuItemSelected(0, (MenuItemImpl) target);
        }
    }

	@Override
	public final void onClick(final View p1) {
		switch (kind) {
			case 0: {
				// Saves the chosen slot and padding for the data source being edited, then returns
				// to the previous screen.
				final AdjustPaddingFragment destination = (AdjustPaddingFragment)source;
				final View view = ((View)target);
				int newPosition;
				final Slider positionSeekBar = view.findViewById(R.id.positionSeekBar);
				final Slider topSeekBar = view.findViewById(R.id.topSeekBar);
				final Slider bottomSeekBar = view.findViewById(R.id.bottomSeekBar);
				// Slots are 1-based; a hidden position slider yields 0, meaning the slot cannot be
				// chosen here.
				if (positionSeekBar.getVisibility() == View.VISIBLE) {
					newPosition = (int)positionSeekBar.getValue();
				}
				else {
					newPosition = 0;
				}
				// Both inputs must hold integer text. parseInt throws outside the JSON try block,
				// before anything is saved.
				final Rect rect = new Rect(0, Integer.parseInt(destination.topInput.getText().toString()), 0, Integer.parseInt(destination.bottomInput.getText().toString()));
				final Context context = destination.requireContext();
				final String positionKey = AdjustPaddingFragment.position;
				final String displayTime = AdjustPaddingFragment.displayTime;
				final int oldPosition = destination.currentPosition;
				final int maxPosition = (int)positionSeekBar.getValueTo();
				final SharedPreferences prefs = AppPreferences.getSharedPreferences(context);
				// A missing preference parses as an empty array, so the loop below finds nothing.
				final String string = prefs.getString("data_sources", "{data_sources:[]}");
				// A slider maximum of 12 means the grid layout, which is three rows of four; any
				// other maximum uses the edge slot names.
				final String[] positionValues = maxPosition == 12
						? context.getResources().getStringArray(R.array.position_values)
						: context.getResources().getStringArray(R.array.position_edge_values);
				try {
					final JSONObject topJSONObject = new JSONObject(string);
					final JSONArray jsonArray = topJSONObject.getJSONArray("data_sources");
					int widgetId = 0;
					if (positionKey.startsWith("Widget")) {
						// The widget id is the second '#'-separated token, so a tag of Widget#42
						// gives 42. A missing or non-numeric token leaves 0.
						final StringTokenizer stringTokenizer = new StringTokenizer(AdjustPaddingFragment.widgetTag, "#");
						if (stringTokenizer.hasMoreTokens()) {
							stringTokenizer.nextToken();
							if (stringTokenizer.hasMoreTokens()) {
								try {
									widgetId = Integer.parseInt(stringTokenizer.nextToken());
								}
								catch (NumberFormatException ex) {
									ex.printStackTrace();
									widgetId = 0;
								}
							}
						}
					}
					int matchIndex = -1;
					int shift = 0;
					int index = 0;
					JSONObject jsonObject;
					// Widgets are matched by id, other sources by position and display time
					while (index < jsonArray.length()) {
						jsonObject = jsonArray.getJSONObject(index);
						final String entryPosition = jsonObject.getString("position");
						final int optInt = jsonObject.optInt("widget_id");
						if (positionKey.startsWith("Widget")) {
							if (entryPosition.equals(positionKey) && widgetId == optInt) {
								matchIndex = index;
							}
						}
						else {
							// Only plain sources (empty display time) that change slot check
							// whether another entry already sits in the target slot; if one does,
							// the entries in between must shift.
							if (displayTime.isEmpty() && newPosition != oldPosition && positionValues[newPosition - 1].equals(entryPosition)) {
								shift = 1;
							}
							// matchIndex ends as the last matching entry, because the loop does
							// not stop at the first match.
							if (entryPosition.equals(positionKey) && displayTime.equals(jsonObject.optString("display_time"))) {
								matchIndex = index;
							}
						}
						++index;
					}
					// The target slot is taken: move the entries in between by one slot
					if (shift != 0) {
						if (newPosition > oldPosition) {
							// Moving down the list: each entry from slot old+1 to new moves up one
							// slot. For old=2 and new=4, the entry named positionValues[2] becomes
							// positionValues[1], then positionValues[3] becomes positionValues[2].
							// Going low to high means no entry is moved twice.
							for (int i = oldPosition; i < newPosition; ++i) {
								for (int j = 0; j < jsonArray.length(); ++j) {
									// Only the first entry with that position name moves, because
									// of the break.
									jsonObject = jsonArray.getJSONObject(j);
									if (positionValues[i].equals(jsonObject.getString("position"))) {
										jsonObject.put("position", positionValues[i - 1]);
										break;
									}
								}
							}
						}
						else {
							// Moving up the list: each entry from slot new to old-1 moves down one
							// slot, high to low. For old=4 and new=2, the entry in slot 3 moves to
							// slot 4, then the entry in slot 2 moves to slot 3. The edited entry
							// is later located by matchIndex, not by name, so sharing a name for a
							// moment is harmless.
							for (int k = oldPosition - 1; k >= newPosition; --k) {
								for (int l = 0; l < jsonArray.length(); ++l) {
									jsonObject = jsonArray.getJSONObject(l);
									if (positionValues[k - 1].equals(jsonObject.getString("position"))) {
										jsonObject.put("position", positionValues[k]);
										break;
									}
								}
							}
						}
					}
					if (oldPosition != newPosition) {
						String newValue;
						// Plain sources store the slot's name from the array. Timed sources store
						// a generated name instead.
						if (displayTime.isEmpty()) {
							newPosition--;
							newValue = positionValues[newPosition];
						}
						else {
							String area;
							if (maxPosition == 12) {
								area = "Top";
								// Grid slots fold into rows of four. For example, 10 becomes
								// Middle 6 and then Bottom 2, giving Bottom-2_1; slot 3 stays
								// Top-3_1.
								if (newPosition > 4) {
									area = "Middle";
									newPosition -= 4;
								}
								if (newPosition > 4) {
									area = "Bottom";
									newPosition -= 4;
								}
							}
							else {
								area = "Edge";
							}
							newValue = area + "-" + newPosition + "_1";
						}
						jsonArray.getJSONObject(matchIndex).put("position", newValue);
					}
					// Padding is written even when the slot is unchanged. commit writes
					// synchronously, so the activity notified below reads the new value.
					jsonArray.getJSONObject(matchIndex).put("top", rect.top).put("bottom", rect.bottom);
					topJSONObject.put("data_sources", jsonArray);
					prefs.edit().putString("data_sources", topJSONObject.toString()).commit();
				}
				catch (JSONException ex2) {
					ex2.printStackTrace();
				}
				((SettingsActivity)destination.getActivity()).onPreferenceUpdated(1);
				NavigationHelper.findNavController(view).popBackStack();
				break;
			}
			case 1: {
				// Starts validating the URL typed into the preference dialog. The result is
				// handled by ValidateRunnable, which is posted at the end.
				final Bundle bundle = new Bundle();
				final AutoCompleteTextPreferenceDialog autoCompleteTextPreferenceDialog = (AutoCompleteTextPreferenceDialog)((DialogButtonInitializer)source).owner;
				// Logs a screen view whose name carries the entered text.
				bundle.putString("screen_name", "ValidateURL:" + autoCompleteTextPreferenceDialog.editText.getText().toString());
				bundle.putString("screen_class", autoCompleteTextPreferenceDialog.logTag);
				((SettingsActivity)autoCompleteTextPreferenceDialog.getActivity()).logScreenView(bundle);
				final TextView textView = autoCompleteTextPreferenceDialog.textView;
				if (textView != null) {
					textView.setText("");
				}
				// Inputs and the clicked button stay disabled until the posted runnable deals with
				// the result, which stops repeated submissions.
				autoCompleteTextPreferenceDialog.editText.setEnabled(false);
				autoCompleteTextPreferenceDialog.button.setEnabled(false);
				autoCompleteTextPreferenceDialog.listView.setEnabled(false);
				p1.setEnabled(false);
				if (!autoCompleteTextPreferenceDialog.editText.getText().toString().contains("://") && Patterns.WEB_URL.matcher("https://" + autoCompleteTextPreferenceDialog.editText.getText().toString()).matches()) {
					autoCompleteTextPreferenceDialog.editText.setText(("https://" + autoCompleteTextPreferenceDialog.editText.getText().toString()));
				}
				// Any text starting with http gets a fetch task. Other text leaves dataSource
				// null, and the posted runnable sees that.
				if (autoCompleteTextPreferenceDialog.editText.getText().toString().startsWith("http")) {
					try {
						autoCompleteTextPreferenceDialog.dataSource = new SiteFetchTask(autoCompleteTextPreferenceDialog.requireContext(), null, null, (AutoCompleteTextPreference)autoCompleteTextPreferenceDialog.getPreference(), null, null, null);
						String text2 = autoCompleteTextPreferenceDialog.editText.getText().toString();
						// Rebuild the request with the entered key and query, keeping the other parameters
						if (text2.startsWith("https://newsapi.org/v2/everything")) {
							final String query = new URL(text2).getQuery();
							text2 = "https://newsapi.org/v2/everything?apiKey=" + URLEncoder.encode(autoCompleteTextPreferenceDialog.apiKeyInput.getText().toString(), StandardCharsets.UTF_8.name()) + "&q=" + URLEncoder.encode(autoCompleteTextPreferenceDialog.keywordsInput.getText().toString(), StandardCharsets.UTF_8.name());
							if (query != null) {
								for (final String word3 : query.split("&")) {
									// Pairs without '=' or with an empty name (index 0) are
									// dropped.
									final int index2 = word3.indexOf("=");
									if (index2 > 0) {
										final String decode = URLDecoder.decode(word3.substring(0, index2), StandardCharsets.UTF_8.name());
										final String decode2 = URLDecoder.decode(word3.substring(index2 + 1), StandardCharsets.UTF_8.name());
										if (!decode.equals("apiKey") && !decode.equals("q")) {
											text2 = text2 + "&" + decode + "=" + URLEncoder.encode(decode2, StandardCharsets.UTF_8.name());
										}
									}
								}
							}
						}
						else if (text2.startsWith("https://www.googleapis.com/youtube/v3/channels")) {
							final String query2 = new URL(text2).getQuery();
							text2 = "https://www.googleapis.com/youtube/v3/channels?key=" + URLEncoder.encode("YOUR_YOUTUBE_API_KEY", StandardCharsets.UTF_8.name()) + "&forHandle=" + URLEncoder.encode(autoCompleteTextPreferenceDialog.handleInput.getText().toString(), StandardCharsets.UTF_8.name());
							if (query2 != null) {
								for (final String word4 : query2.split("&")) {
									final int index3 = word4.indexOf("=");
									if (index3 > 0) {
										final String decode3 = URLDecoder.decode(word4.substring(0, index3), StandardCharsets.UTF_8.name());
										final String decode4 = URLDecoder.decode(word4.substring(index3 + 1), StandardCharsets.UTF_8.name());
										if (!decode3.equals("key") && !decode3.equals("forHandle")) {
											text2 = text2 + "&" + decode3 + "=" + URLEncoder.encode(decode4, StandardCharsets.UTF_8.name());
										}
									}
								}
							}
						}
						// The task is built before the URL rewriting, so if encoding or URL
						// parsing throws, the task exists but is never executed.
						autoCompleteTextPreferenceDialog.dataSource.execute(new LabeledList[]{new LabeledList(((AutoCompleteTextPreference)autoCompleteTextPreferenceDialog.getPreference()).pendingText, text2, null)});
					}
					catch (UnsupportedEncodingException ex3) {
						ex3.printStackTrace();
					}
					catch (MalformedURLException ex4) {
						ex4.printStackTrace();
					}
				}
				else {
					autoCompleteTextPreferenceDialog.dataSource = null;
				}
				// The progress bar is shown and the runnable posted on every path, including when
				// no task was started.
				autoCompleteTextPreferenceDialog.progressBar.setVisibility(View.VISIBLE);
				autoCompleteTextPreferenceDialog.handler.post(new ValidateRunnable(autoCompleteTextPreferenceDialog, (DialogInterface)target, p1, (byte)0));
				break;
			}
			case 2: {
				// The intent action is the FadingTextView class name, so receivers registered for
				// that action get the text.
				final Intent fitInsets = new Intent(FadingTextView.class.getName());
				// Tags are stripped with a simple regex, so <b>Hi</b> becomes Hi.
				fitInsets.putExtra("content", ((String)target).replaceAll("<[^>]*>", ""));
				BroadcastSender.getInstance(((PreviewHolder)source).contentView.getContext()).sendBroadcastLocal(fitInsets);
				break;
			}
			case 3: {
				// Clears the stored location if the dialog still has its preference, then
				// dismisses the dialog either way.
				final LocationPreference locationPreference = (LocationPreference)((BaseDialogFragment)((DialogButtonInitializer)source).owner).getPreference();
				if (locationPreference != null) {
					locationPreference.setLocation(null);
				}
				((AlertDialog2)target).dismiss();
				break;
			}
			case 4: {
				// Dismisses the dialog, then replaces the current destination with the purchase
				// screen by popping before navigating.
				final AppFilterFragment appFilterFragment = (AppFilterFragment)((ItemClickListener)source).source;
				((AlertDialog2)target).dismiss();
				try {
					// findNavController throws IllegalStateException when the fragment has no
					// navigation host. The catch below swallows it, so the click does nothing
					// further.
					NavHostFragment.findNavController(appFilterFragment).popBackStack();
					NavHostFragment.findNavController(appFilterFragment).navigate(R.id.action_FirstFragment_to_PurchaseFragment);
				}
				catch (IllegalStateException ex5) {
					// navigation is not available at the moment; nothing to do
				}
				break;
			}
			case 5: {
				final Notification.Action action = (Notification.Action)target;
				final NotificationListAdapter adapter = (NotificationListAdapter)source;
				final Context context = adapter.context;
				try {
					// Actions that take text open one input dialog per remote input; each dialog's
					// OK listener receives its own input. Actions without remote inputs fire their
					// pending intent immediately.
					if (action.getRemoteInputs() != null) {
						for (final RemoteInput remoteInput : action.getRemoteInputs()) {
							final View editText = new EditText(context);
							// Unit 1 is COMPLEX_UNIT_DIP, so both side paddings are 30dp converted
							// to pixels for this display.
							editText.setPadding((int)TypedValue.applyDimension(1, 30.0f, context.getResources().getDisplayMetrics()), editText.getPaddingTop(), (int)TypedValue.applyDimension(1, 30.0f, context.getResources().getDisplayMetrics()), editText.getPaddingBottom());
							new AlertDialog.Builder(context).setTitle(action.title).setView(editText).setPositiveButton(android.R.string.ok, new RemoteInputClickListener(this, editText, action, remoteInput, (byte)1)).setNegativeButton(android.R.string.cancel, new SheetDismissListener((byte)1)).show();
						}
					}
					else {
						action.actionIntent.send();
						// The popup is dismissed only after a successful send; a cancelled pending
						// intent leaves it open.
						adapter.popup.dismiss();
					}
				}
				catch (PendingIntent.CanceledException ex6) {
					ex6.printStackTrace();
				}
				break;
			}
			case 6:
				// Cancels the notifications in the target's key array through the listener's
				// static instance, then closes the popup.
				NotificationListener.instance.cancelNotifications((String[])this.target);
				((NotificationDismisser)this.source).popup.dismiss();
				break;
			case 7: {
				final SearchListPreferenceDialog searchListPreferenceDialog = (SearchListPreferenceDialog)((DialogButtonInitializer)this.source).owner;
				// The route tag is read from the dialog's neutral button (-3 is BUTTON_NEUTRAL).
				// Its keyword picks the web page to open, and parts between '/' characters (char
				// 47) supply the route.
				final String tag = (String)((AlertDialog2)this.target).getButton(-3).getTag();
				int index;
				String s10;
				// The route is the text between the first two slashes; for example, the tag X/1A/Y
				// yields 1A. With fewer than two slashes, nothing is opened.
				if (tag.contains("KMB")) {
					final int index4 = tag.indexOf(47);
					index = tag.indexOf(47, index4 + 1);
					if (index4 >= 0 && index >= 0) {
						// The app language code is mapped to the page's language parameter, and
						// anything other than the two Chinese codes falls back to en.
						s10 = CommonUtils.getLanguageCode();
						if ("zh_tw".equals(s10)) {
							s10 = "zh-hk";
						}
						else if ("zh_cn".equals(s10)) {
							s10 = "zh-cn";
						}
						else {
							s10 = "en";
						}
						searchListPreferenceDialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://search.kmb.hk/KMBWebSite/?action=routesearch&route=" + tag.substring(index4 + 1, index) + "&lang=" + s10)));
					}
				}
				else if (tag.contains("GMB")) {
					final int index5 = tag.indexOf("GMB");
					final int lastIndex = tag.lastIndexOf(47);
					if (index5 >= 0 && lastIndex >= 0) {
						s10 = CommonUtils.getLanguageCode();
						final String s11 = "zh_tw".equals(s10) ? "TC" : ("zh_cn".equals(s10) ? "SC" : "EN");
						final int lastIndex2 = tag.lastIndexOf(47);
						// The route id is the text between the last two slashes. lastIndex2 > 0
						// ensures there is room to search before it.
						if (lastIndex2 > 0 && (index = tag.lastIndexOf(47, lastIndex2 - 1)) >= 0) {
							searchListPreferenceDialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://h2-app-rr.hkemobility.gov.hk/ris_page/get_gmb_detail.php?route_id=" + tag.substring(index + 1, lastIndex2) + "&lang=" + s11)));
						}
					}
				}
				else if (tag.contains("CTB") || tag.contains("NWFB")) {
					final int index6 = tag.indexOf(47);
					index = tag.indexOf(47, index6 + 1);
					if (index6 >= 0 && index >= 0) {
						searchListPreferenceDialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://mobile.citybus.com.hk/nwp3/?f=1&ds=" + tag.substring(index6 + 1, index) + "&dsmode=1")));
					}
				}
				else if (tag.contains("NLB")) {
					final String languageCode = CommonUtils.getLanguageCode();
					if ("zh_tw".equals(languageCode)) {
						s10 = "tc";
					}
					else if ("zh_cn".equals(languageCode)) {
						s10 = "sc";
					}
					else {
						s10 = "en";
					}
					final int index7 = tag.indexOf("NLB");
					final int lastIndex3 = tag.lastIndexOf(47);
					if (index7 >= 0 && lastIndex3 >= 0) {
						// The route is everything after the last slash.
						searchListPreferenceDialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.nlb.com.hk/" + s10 + "/route/" + tag.substring(lastIndex3 + 1))));
					}
				}
				else if (tag.contains("MTR-BUS")) {
					// Only the exact code en selects the English page; every other language uses
					// ch.
					if ("en".equals(CommonUtils.getLanguageCode())) {
						s10 = "en";
					}
					else {
						s10 = "ch";
					}
					final int index8 = tag.indexOf(47);
					index = tag.indexOf(47, index8 + 1);
					if (index8 >= 0 && index >= 0) {
						searchListPreferenceDialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.mtr.com.hk/" + s10 + "/customer/services/searchBusRouteDetails.php?routeID=" + tag.substring(index8 + 1, index))));
					}
				}
				else if (tag.contains("MTR-LR")) {
					if ("en".equals(CommonUtils.getLanguageCode())) {
						s10 = "en";
					}
					else {
						s10 = "ch";
					}
					searchListPreferenceDialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.mtr.com.hk/" + s10 + "/customer/services/routemap_index.html")));
				}
				else if (tag.contains("MTR")) {
					if ("en".equals(CommonUtils.getLanguageCode())) {
						s10 = "en";
					}
					else {
						s10 = "ch";
					}
					searchListPreferenceDialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.mtr.com.hk/" + s10 + "/customer/services/system_map.html")));
				}
				break;
			}
			case 8: {
				final FavoriteActionHandler favoriteActionHandler = (FavoriteActionHandler)((DialogButtonInitializer)source).owner;
				// Same tag format as the case above, but the language comes from
				// TransportationFragment.language. A malformed tag ends the click through
				// return instead of falling through.
				final String tag2 = (String)((AlertDialog2)target).getButton(-3).getTag();
				int index;
				String s10;
				if (tag2.contains("KMB")) {
					final int index9 = tag2.indexOf(47);
					final int index10 = tag2.indexOf(47, index9 + 1);
					if (index9 < 0 || index10 < 0) {
						return;
					}
					String s12;
					if ("zh_tw".equals(TransportationFragment.language)) {
						s12 = "zh-hk";
					}
					else if ("zh_cn".equals(TransportationFragment.language)) {
						s12 = "zh-cn";
					}
					else {
						s12 = "en";
					}
					favoriteActionHandler.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://search.kmb.hk/KMBWebSite/?action=routesearch&route=" + tag2.substring(index9 + 1, index10) + "&lang=" + s12)));
				}
				else if (tag2.contains("GMB")) {
					final int index11 = tag2.indexOf("GMB");
					final int lastIndex4 = tag2.lastIndexOf(47);
					if (index11 < 0 || lastIndex4 < 0) {
						return;
					}
					String s13;
					if ("zh_tw".equals(TransportationFragment.language)) {
						s13 = "TC";
					}
					else if ("zh_cn".equals(TransportationFragment.language)) {
						s13 = "SC";
					}
					else {
						s13 = "EN";
					}
					final int lastIndex5 = tag2.lastIndexOf(47);
					// The route id is the text between the last two slashes; tags with fewer than
					// two slashes end the click here.
					if (lastIndex5 <= 0 || (index = tag2.lastIndexOf(47, lastIndex5 - 1)) < 0) {
						return;
					}
					favoriteActionHandler.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://h2-app-rr.hkemobility.gov.hk/ris_page/get_gmb_detail.php?route_id=" + tag2.substring(index + 1, lastIndex5) + "&lang=" + s13)));
				}
				else if (tag2.contains("CTB")) {
					final int index12 = tag2.indexOf(47);
					index = tag2.indexOf(47, index12 + 1);
					if (index12 >= 0 && index >= 0) {
						favoriteActionHandler.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://mobile.citybus.com.hk/nwp3/?f=1&ds=" + tag2.substring(index12 + 1, index))));
					}
				}
				else if (tag2.contains("NLB")) {
					String s14;
					if ("zh_tw".equals(TransportationFragment.language)) {
						s14 = "tc";
					}
					else if ("zh_cn".equals(TransportationFragment.language)) {
						s14 = "sc";
					}
					else {
						s14 = "en";
					}
					final int index13 = tag2.indexOf("NLB");
					final int lastIndex6 = tag2.lastIndexOf(47);
					if (index13 < 0 || lastIndex6 < 0) {
						return;
					}
					favoriteActionHandler.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.nlb.com.hk/" + s14 + "/route/" + tag2.substring(lastIndex6 + 1))));
				}
				else if (tag2.contains("MTR-BUS")) {
					String s15;
					// As in case 7, only en selects English and everything else uses ch.
					if ("en".equals(TransportationFragment.language)) {
						s15 = "en";
					}
					else {
						s15 = "ch";
					}
					final int index14 = tag2.indexOf(47);
					final int index15 = tag2.indexOf(47, index14 + 1);
					if (index14 < 0 || index15 < 0) {
						return;
					}
					favoriteActionHandler.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.mtr.com.hk/" + s15 + "/customer/services/searchBusRouteDetails.php?routeID=" + tag2.substring(index14 + 1, index15))));
				}
				else {
					// The hyphenated keyword is tested before the plain one, for the same reason
					// as in case 7.
					if (tag2.contains("MTR-LR")) {
						if ("en".equals(TransportationFragment.language)) {
							s10 = "en";
						}
						else {
							s10 = "ch";
						}
						favoriteActionHandler.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.mtr.com.hk/" + s10 + "/customer/services/routemap_index.html")));
						return;
					}
					if (!tag2.contains("MTR")) {
						return;
					}
					if ("en".equals(TransportationFragment.language)) {
						s10 = "en";
					}
					else {
						s10 = "ch";
					}
					favoriteActionHandler.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.mtr.com.hk/" + s10 + "/customer/services/system_map.html")));
				}
				break;
			}
			case 9:
				// Kind 9 is built by the single-argument constructor, so source and target hold
				// the decorator and its menu item.
				this.performMenuItem(p1);
				break;
			default: {
				// Toggles JavaScript mode in the script editor.
				final ScriptEditorFragment scriptEditorFragment = (ScriptEditorFragment)((ShowListener)this.source).fragment;
				scriptEditorFragment.setMessage("");
				// -1 is BUTTON_POSITIVE. It stays disabled and the message is cleared, because the
				// list is rebuilt for the new mode and earlier results no longer apply.
				scriptEditorFragment.dialog.getButton(-1).setEnabled(false);
				scriptEditorFragment.jsEnabled = !scriptEditorFragment.jsEnabled;
				final Button button = (Button)this.target;
				if (scriptEditorFragment.jsEnabled) {
					button.setText(R.string.enabled_js_symbol);
				}
				else {
					button.setText(R.string.disabled_js_symbol);
				}
				// The list is refilled from an empty list using the new flag, so the button label
				// and list always match the toggled state.
				scriptEditorFragment.updateList(new ArrayList<>(), scriptEditorFragment.jsEnabled);
				break;
			}
		}
	}
}
