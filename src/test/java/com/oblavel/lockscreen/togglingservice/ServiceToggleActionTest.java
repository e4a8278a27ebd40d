/*
 * Checks the two Tasker service actions. Each configure screen is saved without any input. Firing
 * the saved intent sets or clears the "start_service" preference, and starts or stops
 * BackgroundService through the application context, where Robolectric's shadow records it.
 */
package com.oblavel.lockscreen.togglingservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;

import com.oblavel.lockscreen.BackgroundService;
import com.oblavel.lockscreen.TaskerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ServiceToggleActionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = AppPreferences.getPrefs(app);

    /**
     * These screens take no input, so the result is read as soon as the screen opens.
     */
    private static Intent configure(Class<? extends android.app.Activity> screen) {
        return TaskerHost.savedResult(TaskerHost.edit(screen, null).get());
    }

    @Test
    public void startActionSetsTheFlagAndStartsTheServiceOnlyWhenItIsNotRunning() throws Exception {
        Intent saved = configure(StartAODServiceActivity.class);

        TaskerHost.fire(saved);
        assertTrue(prefs.getBoolean("start_service", false));
        // getNextStartedService removes the entry it returns, so the later null check sees only
        // starts made after this one.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());

        // the service runs now (the system holds the sticky battery state it reads): a second start
        // action leaves it alone
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // create() runs the service's setup. After that the start action finds the service running
        // and must not start it again.
        ServiceController<BackgroundService> running = Robolectric.buildService(BackgroundService.class, started).create();
        try {
            TaskerHost.fire(saved);
            assertTrue(prefs.getBoolean("start_service", false));
            assertNull(shadowOf(app).getNextStartedService());
        } finally {
            // Destroying in finally tears the service down even if an assertion fails.
            running.destroy();
        }
    }

    @Test
    public void stopActionClearsTheFlagAndStopsTheService() throws Exception {
        prefs.edit().putBoolean("start_service", true).commit();

        TaskerHost.fire(configure(StopAODServiceActivity.class));

        // The default passed is true, so false here proves the action wrote the flag rather than
        // finding it absent.
        assertFalse(prefs.getBoolean("start_service", true));
        assertEquals(BackgroundService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
