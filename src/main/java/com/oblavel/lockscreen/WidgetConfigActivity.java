/*
 * Runs when a home-screen widget is placed. It reads the widget id and looks up the widget's
 * "Widget-N" position in the data_sources JSON, then counts live widgets against per-type limits
 * and against free-version limits, which apply while no purchase token is stored. An allowed
 * widget finishes with RESULT_OK and its id; the step-type widget may first ask for activity
 * recognition. A refused widget gets a toast, has its id added to deleted_widget_ids and finishes
 * with the cancelled result set at start.
 */
package com.oblavel.lockscreen;

import android.Manifest;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppHelpers;
import unnamed.StringUtils;
import unnamed.BroadcastSender;
import unnamed.AppPreferences;

public class WidgetConfigActivity extends Activity {

    public static final int NO_WIDGET_ID = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Stays NO_WIDGET_ID when the launch intent has no extras or no widget id.
     */
    public int widgetId = NO_WIDGET_ID;
    /**
     * Set in onCreate before any permission request, so onRequestPermissionsResult can rely on it.
     */
    public SharedPreferences prefs;

    public final void finishWithResult() {
        if (widgetId == NO_WIDGET_ID) {
            finish();
        }

        // Return the original widget ID, which tells the
        // {@link AppWidgetHost} that the widget was successfully created.
        Intent resultValue = new Intent();
        // The host reads this extra to learn which widget was configured.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Indexed by widget type, N minus 1 from "Widget-N". Index 0 is also the limit used to
        // choose the refusal toast.
        int[] widgetLimit = AppHelpers.widgetLimits;

        super.onCreate(savedInstanceState);

        // Default to cancelled
        setResult(RESULT_CANCELED);

        // find the widgetId
        Intent launchIntent = getIntent();
        Bundle extras = launchIntent.getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        this.prefs = getSharedPreferences(AppPreferences.getDefaultPreferencesName(this), 0);
        int currentWidgetId = this.widgetId;
        // The default is JSON that org.json accepts and that gives an empty array, so the lookup
        // finds no position.
        String dataSources = prefs.getString("data_sources", "{data_sources:[]}");
        String position = null;
        try {
            JSONArray dataSourcesJson = new JSONObject(dataSources).getJSONArray("data_sources");
            // Scanning from the end makes the newest entry win when one widget id appears more
            // than once.
            if (currentWidgetId != NO_WIDGET_ID) {
                // the last entry of this widget holds its position
                for (int i = dataSourcesJson.length() - 1; i >= 0; i--) {
                    JSONObject settings = dataSourcesJson.getJSONObject(i);
                    // optInt gives 0 when widget_id is missing, and 0 never equals a valid widget
                    // id, so such entries never match.
                    if (settings.getString("position").startsWith("Widget-")
                            && settings.optInt("widget_id") == currentWidgetId) {
                        position = settings.getString("position");
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error leaves position null, which the check below handles.
            e.printStackTrace();
        }
        if (position == null) {
            finishWithResult();
            Toast.makeText(this, R.string.warning_encounter_some_problem, Toast.LENGTH_LONG).show();
            return;
        }
        // For "Widget-5" this gives 4. A suffix of 0 gives minus 1, which is clamped to 0. A
        // non-numeric suffix throws NumberFormatException, which is not caught here.
        int widgetType = Integer.parseInt(position.substring("Widget-".length())) - 1;
        int lengthNum = (int) widgetType < 0 ? 0 : widgetType;

        String dataSources1 = prefs.getString("data_sources", "{data_sources:[]}");
        Set deletedWidgetIds1 = StringUtils.getStringSet(prefs, "deleted_widget_ids");
        int widgetTypeNum2 = 0;
        try {
            JSONArray dataSourcesJson = new JSONObject(dataSources1).getJSONArray("data_sources");
            // An entry counts only if its id is above every earlier id accepted from any position
            // and is not marked deleted. For ids 7, 9, 9 at this position, the first two count and
            // the repeated 9 does not, giving 2.
            int maxWidgetId = 0;
            for (int i = 0; i < dataSourcesJson.length(); i++) {
                JSONObject settings = dataSourcesJson.getJSONObject(i);
                if (settings.getString("position").startsWith("Widget-")) {
                    int settingsWidgetId = settings.optInt("widget_id");
                    // Deleted ids are stored as strings, so the id is compared in that form.
                    if (settingsWidgetId > maxWidgetId && !deletedWidgetIds1.contains("" + settingsWidgetId)) {
                        maxWidgetId = settings.optInt("widget_id");
                        if (settings.getString("position").equals(position)) {
                            widgetTypeNum2++;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String dataSources2 = prefs.getString("data_sources", "{data_sources:[]}");
        Set deletedWidgetIds2 = StringUtils.getStringSet(prefs, "deleted_widget_ids");
        int widgetTypeNum3 = 0;
        try {
            JSONArray dataSourcesJson2 = new JSONObject(dataSources2).getJSONArray("data_sources");
            int maxWidgetId2 = 0;
            for (int i2 = 0; i2 < dataSourcesJson2.length(); i2++) {
                JSONObject settings2 = dataSourcesJson2.getJSONObject(i2);
                String position2 = settings2.getString("position");
                if (position2.startsWith("Widget-")) {
                    int settingsWidgetId2 = settings2.optInt("widget_id");
                    if (settingsWidgetId2 > maxWidgetId2 && !deletedWidgetIds2.contains("" + settingsWidgetId2)) {
                        maxWidgetId2 = settings2.optInt("widget_id");
                        // Only entries whose suffix is above 5 count here. "Widget-7" counts;
                        // "Widget-3" does not.
                        int subWidgetIndex = Integer.parseInt(position2.substring(position2.lastIndexOf('-') + 1));
                        if (subWidgetIndex > 5) {
                            widgetTypeNum3++;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no purchase token, more than 2 counted widgets in either tally means refusal.
        // Otherwise the widget is allowed when its position's count is within the per-type limit.
        if (getSharedPreferences(AppPreferences.getDefaultPreferencesName(this), 0)
                .getString("purchase_token", "").isEmpty() &&
                (widgetTypeNum3 > 2 || widgetTypeNum2 > 2)) {
            // free version limit reached, handled below
        } else {
            if (widgetTypeNum2 <= widgetLimit[lengthNum]) {
                if ("Widget-5".equals(position)) {
                    // From API 29 on, the step-type widget needs runtime activity recognition
                    // permission. Returning leaves the activity open until
                    // onRequestPermissionsResult finishes it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && checkSelfPermission(Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, 3388);
                        return;
                    }
                } else if ("Widget-1".equals(position)) {
                    // nothing to do
                } else if ("Widget-10".equals(position)) {
                    // nothing to do
                }
                finishWithResult();
                return;
            }

        }

        // The first match picks the message. If none matches, the widget is still refused, but
        // with no toast.
        if (widgetTypeNum2 > widgetLimit[0]) {
            Toast.makeText(this, R.string.exceed_widget_type_widget_limit, Toast.LENGTH_LONG).show();
        } else if (widgetTypeNum3 > 2) {
            Toast.makeText(this, R.string.exceed_free_version_display_network_widget_limit, Toast.LENGTH_LONG).show();
        } else if (widgetTypeNum2 > 2) {
            Toast.makeText(this, R.string.exceed_free_version_display_widget_type_limit, Toast.LENGTH_LONG).show();
        }

        // The id is added to a fresh copy rather than to the set that was read, and the copy is
        // saved, so later counts and updates skip this widget.
        if (widgetId != NO_WIDGET_ID) {
            Set deletedWidgetIds = StringUtils.getStringSet(prefs, "deleted_widget_ids");
            Set newDeletedWidgetIds = new HashSet();
            newDeletedWidgetIds.addAll(deletedWidgetIds);
            newDeletedWidgetIds.add(new Integer(widgetId).toString());
            prefs.edit().putStringSet("deleted_widget_ids", newDeletedWidgetIds).apply();
        }

        // cancel the current widget config
        finish();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 3388 is the request code used in onCreate. The widget is accepted afterwards whether or
        // not permission was granted.
        if (requestCode == 3388) {
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(getApplicationContext());
            ArrayList widgetIds = new ArrayList();
            Set deletedWidgetIds = StringUtils.getStringSet(prefs, "deleted_widget_ids");

            for (String suffix : new String[]{"", "_1"}) {
                // Only the empty suffix passes this check, so only the "ClockAppWidget5" provider
                // is handled.
                if (suffix.length() <= 0) {
                    Class widgetClass = null;
                    try {
                        // If that class cannot be loaded, ClockAppWidget is used instead.
                        widgetClass = Class.forName(getPackageName() + ".ClockAppWidget" + 5 + suffix);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        widgetClass = ClockAppWidget.class;
                    }
                    ComponentName widgetComponent = new ComponentName(getApplicationContext(), widgetClass);

                    // Widgets already marked deleted are left out of the update.
                    for (int id : widgetManager.getAppWidgetIds(widgetComponent)) {
                        if (!deletedWidgetIds.contains("" + id)) {
                            widgetIds.add(id);
                        }
                    }

                    widgetIds.size();

                    if (widgetIds.size() > 0) {
                        // An explicit update broadcast to the provider, carrying the live ids as
                        // an int array as EXTRA_APPWIDGET_IDS requires.
                        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE,
                                null, getApplicationContext(), widgetClass);
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                                widgetIds.stream().mapToInt(i -> (int) i).toArray());

                        sendBroadcast(intent);

                        // A local broadcast whose action is the provider's class name.
                        Intent intent2 = new Intent(widgetClass.getName());
                        BroadcastSender.getInstance(this)
                                .sendBroadcastLocal(intent2);
                    }
                    BaseWidgetProvider.removeWidgetIds(this, "Widget-" + 5, widgetIds);
                }
            }
        }
        finishWithResult();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
