/*
 * Drives the padding editor end to end: seed writes a data_sources JSON into the app preferences,
 * adjust launches the settings screen, long-clicks one slot row, fills the top and bottom fields,
 * moves the position slider and saves, then parses the stored array back, and source picks one
 * entry out of it by type. Each test writes its own entries before calling adjust, because adjust
 * sees whatever the preferences hold when the activity launches.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.google.android.material.slider.Slider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppPreferences;

/** J34: a long tap on a slot opens Adjust padding; Save rewrites top, bottom and position in data_sources. */
@RunWith(RobolectricTestRunner.class)
public class AdjustPaddingFragmentTest {

    /**
     * Returns the first entry whose type matches; every seed here holds at most one entry per
     * type, so the first match is the entry under test.
     */
    private static JSONObject source(JSONArray sources, String type) throws Exception {
        for (int i = 0; i < sources.length(); i++) {
            if (type.equals(sources.getJSONObject(i).getString("type"))) return sources.getJSONObject(i);
        }
        // Fails with the missing type named instead of handing null to the assertions.
        throw new AssertionError("no " + type);
    }

    /** Long-taps the slot row, types the paddings, moves the slider to slot newSlot and saves. */
    private static JSONArray adjust(String position, String top, String bottom, int newSlot) throws Exception {
        // The controller is closed when adjust returns, so each call launches and releases its own
        // activity.
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsActivity activity = controller.get();
            SettingsFragment settings = (SettingsFragment) SettingsScreens.shown(activity);
            // Rows are keyed "data_source_" plus the slot name the screen uses, which for timer
            // and widget entries ("Timer-1", "Widget-1") differs from the position stored in the
            // entry.
            SettingsScreens.row(settings, "data_source_" + position).performLongClick();

            // After the long click the shown fragment must be the padding editor; the cast fails
            // the test otherwise.
            AdjustPaddingFragment adjust = (AdjustPaddingFragment) SettingsScreens.shown(activity);
            EditText topInput = adjust.requireView().findViewById(R.id.topPaddingValue);
            EditText bottomInput = adjust.requireView().findViewById(R.id.bottomPaddingValue);
            // Every seed stores top:5, so this checks that the editor opened with the entry's
            // stored padding before it is overwritten.
            assertEquals("5", topInput.getText().toString());
            topInput.setText(top);
            bottomInput.setText(bottom);
            ((Slider) adjust.requireView().findViewById(R.id.positionSeekBar)).setValue(newSlot);
            // Save must both write the preferences and return to the settings list, which the next
            // assertion checks before the stored JSON is read.
            adjust.requireView().findViewById(R.id.saveButton).performClick();

            assertTrue(SettingsScreens.shown(activity) instanceof SettingsFragment);
            SharedPreferences prefs = AppPreferences.getPreferences(activity);
            // The stored value is an object that wraps the array under the same key name, so the
            // array is unwrapped here.
            return new JSONObject(prefs.getString("data_sources", "")).getJSONArray("data_sources");
        }
    }

    private static void seed() {
        // Unquoted keys and single quotes are accepted by org.json's parser; commit() writes
        // synchronously so the entries exist before the activity launches.
        AppPreferences.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("data_sources",
                "{data_sources:[{position:'Top-1',type:'Clock',style_key:'Time',top:5,bottom:5},"
                        + "{position:'Top-2',type:'Battery',top:5,bottom:5}]}").commit();
    }

    @Test
    public void saveWritesPaddingAndMovesToAFreeSlot() throws Exception {
        seed();
        // Slider value 7 is expected to place the Clock in Middle-3, a slot no entry holds, while
        // Battery stays in Top-2.
        JSONArray sources = adjust("Top-1", "12", "30", 7);
        JSONObject clock = source(sources, "Clock");
        assertEquals("Middle-3", clock.getString("position"));
        assertEquals(12, clock.getInt("top"));
        assertEquals(30, clock.getInt("bottom"));
        assertEquals("Top-2", source(sources, "Battery").getString("position"));
    }

    @Test
    public void movingOntoATakenSlotShiftsTheSourceThere() throws Exception {
        seed();
        // Battery moves onto Top-1, which Clock holds; the expected outcome is that Clock ends in
        // Top-2, the slot Battery left.
        JSONArray sources = adjust("Top-2", "0", "8", 1);
        JSONObject battery = source(sources, "Battery");
        assertEquals("Top-1", battery.getString("position"));
        assertEquals(0, battery.getInt("top"));
        assertEquals(8, battery.getInt("bottom"));
        assertEquals("Top-2", source(sources, "Clock").getString("position"));
    }

    @Test
    public void timerSlotSaveRewritesItsOwnEntry() throws Exception {
        // A timer entry at Top-2_1 sits beside the plain Top-2 Battery entry, with display_time
        // giving its time window.
        AppPreferences.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("data_sources",
                "{data_sources:[{position:'Top-2',type:'Battery',top:5,bottom:5},"
                        + "{position:'Top-2_1',type:'Clock',style_key:'Time',display_time:'08:00-09:00',top:5,bottom:5}]}").commit();
        // The timer row keeps its slot (Top 2) on the slider: only the paddings change.
        JSONArray sources = adjust("Timer-1", "20", "6", 2);
        JSONObject timer = source(sources, "Clock");
        assertEquals("Top-2_1", timer.getString("position"));
        assertEquals(20, timer.getInt("top"));
        assertEquals(6, timer.getInt("bottom"));
        // Battery shares slot Top-2 yet keeps top 5, so the save changed only the timer entry.
        assertEquals(5, source(sources, "Battery").getInt("top"));
    }

    @Test
    public void widgetSlotSaveRewritesTheEntryOfItsWidgetId() throws Exception {
        // The widget entry carries widget_id 57; show_home_screen_widget is committed with it so
        // the screen offers the Widget-1 row to long-tap.
        AppPreferences.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("data_sources",
                "{data_sources:[{position:'Widget-1',type:'Clock',style_key:'Time',widget_id:57,top:5,bottom:5}]}")
                .putBoolean("show_home_screen_widget", true).commit();
        // A negative top padding is typed and expected back unchanged, so the editor has to accept
        // values below zero.
        JSONArray sources = adjust("Widget-1", "-10", "15", 0);
        JSONObject widget = source(sources, "Clock");
        assertEquals("Widget-1", widget.getString("position"));
        assertEquals(-10, widget.getInt("top"));
        assertEquals(15, widget.getInt("bottom"));
    }
}
