/*
 * Robolectric tests that launch the settings activity, open the gestures screen by tapping its
 * entry on the main settings fragment, tap preferences there and read the shared preferences back.
 * Each test opens its own activity in a try-with-resources controller, so every screen lookup is
 * fresh. The stored purchase token and the declared multitouch feature are the inputs that decide
 * whether the two-finger option can be turned on.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppListDialogFragment;
import unnamed.AppPreferences;

/** J36: the gestures screen, opened from new_gestures, writes the keys the display reads. */
@RunWith(RobolectricTestRunner.class)
public class GestureFragmentTest {

    /**
     * The tap on new_gestures changes which fragment is shown, so the cast holds only for the
     * second shown() call, made after the tap.
     */
    private static GestureFragment open(SettingsActivity activity) {
        SettingsScreens.tap((SettingsFragment) SettingsScreens.shown(activity), "new_gestures");
        return (GestureFragment) SettingsScreens.shown(activity);
    }

    @Test
    public void gestureBoxesWriteTheirKeysButTheLastExitGestureStays() {
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsActivity activity = controller.get();
            SharedPreferences prefs = AppPreferences.getPreferences(activity);
            GestureFragment gestures = open(activity);
            // Double tap starts on. Once swipe down, scroll and double tap are all off, the tap on
            // swipe up is refused. Its key stays true and the toast gives the reason.
            assertTrue(prefs.getBoolean("new_double_tap", false));

            SettingsScreens.tap(gestures, "new_swipe_down");
            SettingsScreens.tap(gestures, "new_scroll_up_down");
            assertFalse(prefs.getBoolean("new_swipe_down", true));
            assertFalse(prefs.getBoolean("new_scroll_up_down", true));

            SettingsScreens.tap(gestures, "new_double_tap");
            assertFalse(prefs.getBoolean("new_double_tap", true));
            SettingsScreens.tap(gestures, "new_swipe_up");
            assertTrue(prefs.getBoolean("new_swipe_up", false));
            assertEquals(activity.getString(R.string.not_allow_remove_all_exit_option), ShadowToast.getTextOfLatestToast());
        }
    }

    private static boolean twoFingerClickAfterTap(boolean purchased) {
        // The multitouch feature is declared before each launch, so the stored purchase token is
        // the only input that differs between the two calls.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
        // Test-only purchase state: the stored token is what the app checks.
        AppPreferences.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("purchase_token", purchased ? "test-token" : "").commit();
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsActivity activity = controller.get();
            GestureFragment gestures = open(activity);
            SettingsScreens.tap(gestures, "new_two_finger_click");
            // The key is read after the tap, so false means the tap was refused.
            return AppPreferences.getPreferences(activity).getBoolean("new_two_finger_click", false);
        }
    }

    @Test
    public void twoFingerClickNeedsAPurchase() {
        assertFalse(twoFingerClickAfterTap(false));
        assertTrue(twoFingerClickAfterTap(true));
    }

    @Test
    public void swipeActionPickerStoresTheChosenApp() {
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsActivity activity = controller.get();
            GestureFragment gestures = open(activity);
            SettingsScreens.tap(gestures, "swipe_left_action");
            // The tap opens the app picker as a dialog, added under this tag to the gestures
            // fragment's parent manager.
            AppListDialogFragment picker = (AppListDialogFragment)
                    gestures.getParentFragmentManager().findFragmentByTag("AppListDialogFragment");
            ListView list = picker.appListView;
            // Clicking row 0 and idling lets the pick be handled. The stored package is expected
            // to be this app's own, with a non-empty display name beside it.
            list.performItemClick(null, 0, 0);
            SettingsScreens.idle();
            SharedPreferences prefs = AppPreferences.getPreferences(activity);
            assertEquals(activity.getPackageName(), prefs.getString("swipe_left_action", ""));
            assertFalse(prefs.getString("swipe_left_action_name", "").isEmpty());
        }
    }
}
