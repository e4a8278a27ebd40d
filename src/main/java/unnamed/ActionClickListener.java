/*
 * Carries out one of several lock-screen actions chosen by the mode byte fixed at construction,
 * all working on the InformationDisplayActivity given with it. Mode 0 closes the activity. Mode 1
 * vibrates and reloads the wallpaper. Mode 2 opens a dialog with one numeric code field per screen
 * position. Modes 3 and 4 cycle the top and bottom arc ratios of the edge-light view. Any other
 * mode gives every eligible data source an outline font style before reloading. Each path reads or
 * writes the activity's SharedPreferences and views directly, so it must run on the UI thread.
 */
package unnamed;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.VibrationEffect;
import android.view.ContextThemeWrapper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.oblavel.lockscreen.InformationDisplayActivity;
import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 to 4 have their own cases, and every other value
     * falls into the default outline-style branch.
     */
    public final byte mode;
    public final InformationDisplayActivity activity;

    public ActionClickListener(InformationDisplayActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean absUp;
        switch (mode) {
            case 0:
                // The static flag is set before finish() so other code can tell a requested close
                // from other ways the activity ends.
                InformationDisplayActivity.finishRequested = true;
                activity.finish();
                return;

            case 1:
                ConcurrentHashMap locationStatus = InformationDisplayActivity.locationStatus;
                Vibrator v = (Vibrator) activity.getSystemService("vibrator");
                if (v.hasVibrator()) {
                    // A 100 ms one-shot at the default amplitude (-1), sent only when the device
                    // reports a vibrator.
                    v.vibrate(VibrationEffect.createOneShot(100L, -1));
                }
                activity.reloadWallpaper(false, false);
                return;

            case 2:
                // 4 is View.INVISIBLE, so both buttons keep their layout space while the dialog is
                // open.
                activity.addActionButton.setVisibility(4);
                activity.backButton.setVisibility(4);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(
                    new ContextThemeWrapper(activity, R.style.CustomDialogTheme), 0);
                AlertParams mAlert = (AlertParams) builder.controller;
                builder.setSelectItemPrompt(R.string.input_code);
                HashMap actionMap = activity.actionMap;
                ConstraintLayout constraint_layout = new ConstraintLayout(activity);
                ConstraintLayoutParams constraintLayoutParams = new ConstraintLayoutParams(-1);
                constraint_layout.setLayoutParams(constraintLayoutParams);
                constraint_layout.setId(View.generateViewId());
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(1);
                layout.setGravity(80);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                layout.setLayoutParams(params);
                layout.setId(View.generateViewId());
                String[] scentValuesCodeData = activity.getResources().getStringArray(R.array.position_values);
                String[] scentTitlesCodeData = activity.getResources().getStringArray(R.array.position_entries);
                ArrayList scentValues = new ArrayList();
                ArrayList scentTitles = new ArrayList();
                // 16842910 is android.R.attr.state_enabled, so enabled fields get a white (-1)
                // tint and disabled fields get gray (-7829368).
                int[][] states = new int[][] {{16842910}, {-16842910}};
                int[] colors = new int[] {-1, -7829368};
                ColorStateList colorStateList = new ColorStateList(states, colors);
                // On "edge" layouts, positions whose value ends in "4" are dropped, so the title
                // and value lists stay index-aligned but can be shorter than the resource arrays.
                boolean filterWearablesLayout = activity.layoutMode.startsWith("edge");
                for (int i = 0; i < scentValuesCodeData.length; i++) {
                    if (!scentValuesCodeData[i].toString().endsWith("4") || !filterWearablesLayout) {
                        scentValues.add(scentValuesCodeData[i]);
                        scentTitles.add(scentTitlesCodeData[i]);
                    }
                }
                for (int i = 0; i < scentValues.size(); i++) {
                    TextInputLayout textInputLayout = new TextInputLayout(activity, null);
                    constraintLayoutParams.setMargins(32, 8, 32, 8);
                    textInputLayout.setLayoutParams(constraintLayoutParams);
                    // The preference is read and parsed again for each field, so each field sees
                    // the stored JSON as it is now; if nothing is stored, the default parses to an
                    // empty array.
                    String dataSourcesStr = activity.preferences.getString("data_sources", "{data_sources:[]}");
                    String str = "";
                    try {
                        JSONArray dataSourcesArray = new JSONObject(dataSourcesStr).getJSONArray("data_sources");
                        boolean b = false;
                        JSONObject json = null;
                        // Stops at the first data source whose position matches. If none matches,
                        // json is left as the last element, but b stays false so that element is
                        // never used.
                        for (int j = 0; j < dataSourcesArray.length(); ++j) {
                            json = (JSONObject) dataSourcesArray.get(j);
                            if (json.getString("position").equals(scentValues.get(i))) {
                                b = true;
                                break;
                            }
                        }
                        // A position already taken by a data source without a code is locked and labelled with its type.
                        if (b && !actionMap.containsKey(scentValues.get(i))) {
                            textInputLayout.setEnabled(false);
                            str = " (" + SettingsFragment.SOURCE_ICONS.get(json.getString("type")) + ")";
                            textInputLayout.setBoxBackgroundMode(2);
                        } else {
                            // A field that can be edited keeps its hint floated above the box even
                            // when the box is empty.
                            textInputLayout.setExpandedHintEnabled(false);
                            textInputLayout.setBoxBackgroundMode(2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    textInputLayout.setHint(scentTitles.get(i) + str);
                    textInputLayout.setId(View.generateViewId());
                    // The index in the tag is the field's place in the filtered list, and the
                    // lookup loop below uses the same index to find the field again.
                    textInputLayout.setTag("textInputLayoutTag" + i);
                    textInputLayout.setEndIconMode(2);
                    TextInputEditText textInputEditText = new TextInputEditText(activity, null);
                    textInputEditText.setId(View.generateViewId());
                    textInputEditText.setTag("textInputEditTextTag" + i);
                    // 2 is InputType.TYPE_CLASS_NUMBER, so only digits can be typed as a code.
                    textInputEditText.setInputType(2);
                    textInputEditText.setBackgroundTintList(colorStateList);
                    // A code already stored for this position is filled in, so the dialog edits
                    // the current assignments instead of starting blank.
                    String value = (String) actionMap.get(scentValues.get(i));
                    if (value != null) {
                        textInputEditText.setText(value);
                    }
                    textInputLayout.addView(textInputEditText);
                    new ConstraintSetApplier().apply(constraint_layout);
                    layout.addView(textInputLayout);
                }
                NestedScrollView nestedScrollView = new NestedScrollView(activity, null);
                nestedScrollView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                nestedScrollView.addView(layout);
                mAlert.view = nestedScrollView;
                absUp = !activity.layoutMode.startsWith("edge");
                // Sized for up to 12 fields. findViewWithTag returns null for tags that were never
                // created, so with fewer positions the last slots of both arrays hold null.
                final TextInputLayout[] textInputLayoutArray = new TextInputLayout[12];
                final TextInputEditText[] textInputEditTextArray = new TextInputEditText[12];
                for (int i = 0; i < 12; i++) {
                    textInputLayoutArray[i] = layout.findViewWithTag("textInputLayoutTag" + i);
                    textInputEditTextArray[i] = layout.findViewWithTag("textInputEditTextTag" + i);
                }
                // Saving reads codes through the edit-text array by index, and absUp is false
                // exactly when the layout mode starts with "edge".
                builder.setNeutralChoice(android.R.string.ok,
                    new DataSourceSaveListener(activity, absUp, textInputEditTextArray));
                builder.pickSingleChoice(
                    android.R.string.cancel,
                    new DialogCancelListener(activity, (byte) 3));
                // The dialog can't be dismissed by touching outside it or pressing back, so it
                // closes only through OK or Cancel, each handled by its own listener.
                mAlert.cancelable = false;
                Dialog alertDialog = builder.create();
                // 16 is SOFT_INPUT_ADJUST_RESIZE, which shrinks the dialog when the keyboard opens
                // so the scroll view can still reach the lower fields.
                alertDialog.getWindow().setSoftInputMode(16);
                alertDialog.show();
                return;

            case 3:
                if (activity.coverSwitcher != null) {
                    // Steps the ratio by 0.05 and wraps to 0 once it reaches 0.5.
                    float arc = activity.preferences.getFloat("edge_light_top_arc_ratio", 0.15f) + 0.05f;
                    if (arc < 0.5f) {
                        ((ArcEdgeLightView) activity.coverSwitcher.getCurrentView()).setTopArcRatio(arc);
                    } else {
                        arc = 0.0f;
                        ((ArcEdgeLightView) activity.coverSwitcher.getCurrentView()).setTopArcRatio(0.0f);
                    }
                    activity.preferences.edit().putFloat("edge_light_top_arc_ratio", arc).apply();
                }
                return;

            case 4:
                // Works like the top-arc case but for the bottom arc. With the 0.15 default, the
                // first tap stores 0.2, and later taps keep adding 0.05 until the sum is no longer
                // below 0.5, when it resets to 0.
                if (activity.coverSwitcher != null) {
                    float arc = activity.preferences.getFloat("edge_light_bottom_arc_ratio", 0.15f) + 0.05f;
                    if (arc < 0.5f) {
                        ((ArcEdgeLightView) activity.coverSwitcher.getCurrentView()).setBottomArcRatio(arc);
                    } else {
                        arc = 0.0f;
                        ((ArcEdgeLightView) activity.coverSwitcher.getCurrentView()).setBottomArcRatio(0.0f);
                    }
                    activity.preferences.edit().putFloat("edge_light_bottom_arc_ratio", arc).apply();
                }
                return;

            default:
                ConcurrentHashMap locationStatus2 = InformationDisplayActivity.locationStatus;
                String dataSourcesStr2 = activity.preferences.getString("data_sources", "{data_sources:[]}");
                try {
                    JSONObject json = new JSONObject(dataSourcesStr2);
                    JSONArray array = json.getJSONArray("data_sources");
                    for (int i = 0; i < array.length(); ++i) {
                        // A source is changed only if its position isn't a widget slot, it has no
                        // font style yet and its type isn't "Image"; sources that already have a
                        // style keep it.
                        JSONObject js = array.getJSONObject(i);
                        if (!js.optString("position").contains("Widget")
                            && js.optString("font_style").isEmpty()
                            && !"Image".equals(js.getString("type"))) {
                            js.put("font_style", "outline");
                        }
                    }
                    json.put("data_sources", array);
                    // commit() writes synchronously, so the updated sources are stored before the
                    // wallpaper reload below reads them.
                    activity.preferences.edit().putString("data_sources", json.toString()).commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.reloadWallpaper(false, true);
                return;
        }
    }
}
