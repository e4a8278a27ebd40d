/*
 * Drives the settings UI to the edge-lighting screen, turns edge lighting on, opens the style
 * picker and checks that it starts InformationDisplayActivity as a preview with a 600-second
 * notification duration. pickStyle then runs that preview activity from the captured intent,
 * clicks one style's radio button and returns the stored edge_light_style. The two tests use it to
 * compare what is saved with and without a stored purchase token.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;

/**
 * J37: the edge-lighting screen, opened from new_edge_lighting, opens the display's 600 s preview
 * for the style; the style picked there is stored, a pro style only with a purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class EdgeLightFragmentTest {

    /** Opens the style preview from the settings and picks the style radio button there. */
    private static String pickStyle(boolean purchased, int radioId) {
        // The two tests differ only in the purchase token written here.
        SharedPreferences prefs = AppPreferences.getPreferences(RuntimeEnvironment.getApplication());
        // Test-only purchase state: the stored token is what the app checks.
        prefs.edit().putString("purchase_token", purchased ? "test-token" : "").commit();
        Intent preview;
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsActivity activity = controller.get();
            SettingsScreens.tap((SettingsFragment) SettingsScreens.shown(activity), "new_edge_lighting");
            EdgeLightFragment edge = (EdgeLightFragment) SettingsScreens.shown(activity);
            SettingsScreens.tap(edge, "edge_lighting");
            // Tapping the switch must have stored it as on before the style picker is opened.
            assertTrue(prefs.getBoolean("edge_lighting", false));
            SettingsScreens.tap(edge, "edge_light_style");

            // The picker does not show the styles itself; it starts another activity, whose intent
            // is captured here from the shadow.
            preview = shadowOf(activity).getNextStartedActivity();
            assertEquals(InformationDisplayActivity.class.getName(), preview.getComponent().getClassName());
            assertTrue(preview.getBooleanExtra("preview", false));
            assertEquals(600, preview.getIntExtra("notificationDuration", 0));
        }
        // The settings activity is already closed, and the display is built from the very intent
        // the picker started.
        try (ActivityController<InformationDisplayActivity> display =
                     Robolectric.buildActivity(InformationDisplayActivity.class, preview).setup()) {
            // Idling lets the display finish setup before the click, and the second idle lets the
            // choice be written.
            SettingsScreens.idle();
            display.get().findViewById(radioId).performClick();
            SettingsScreens.idle();
            return prefs.getString("edge_light_style", "");
        }
    }

    @Test
    public void proStyleIsRefusedWithoutAPurchase() {
        // Without a purchase the pro style 2 is refused: the stored style stays edge_light_style_1
        // and a toast names the pro feature.
        assertEquals("edge_light_style_1", pickStyle(false, R.id.edge_style_2));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pro_version_feature),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void proStyleIsStoredWithAPurchase() {
        // With a purchase, clicking style 3 stores it.
        assertEquals("edge_light_style_3", pickStyle(true, R.id.edge_style_3));
    }
}
