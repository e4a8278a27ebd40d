/*
 * Checks the Tasker view-mode action. configure picks a spinner entry by its label, backs out of
 * ActivityConfigViewMode and keeps the saved intent, which TaskerHost.fire runs later. Firing
 * writes "view_mode" and sends a broadcast on BroadcastSender whose action is the screen's class
 * name. Which entries the spinner offers depends on whether a "purchase_token" preference is set.
 */
package com.oblavel.lockscreen.configviewmode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.Spinner;

import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.TaskerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.BroadcastSender;

@RunWith(RobolectricTestRunner.class)
public class ViewModeActionTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = AppPreferences.getPrefs(app);

    /** Configures the action with the spinner entry named mode and returns what Tasker saves. */
    private Intent configure(String mode) {
        Activity screen = TaskerHost.edit(ActivityConfigViewMode.class, null).get();
        Spinner spinner = screen.findViewById(R.id.edittext_spinner);
        // The index comes from the live adapter, so the test depends only on a mode's label, not
        // on where it sits in the list.
        spinner.setSelection(offered(screen).indexOf(mode));
        shadowOf(Looper.getMainLooper()).idle();
        screen.onBackPressed();
        return TaskerHost.savedResult(screen);
    }

    /**
     * Reads every adapter item as a String in display order, because the order is compared exactly
     * below.
     */
    private static List<String> offered(Activity screen) {
        Adapter adapter = ((Spinner) screen.findViewById(R.id.edittext_spinner)).getAdapter();
        List<String> modes = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            modes.add((String) adapter.getItem(i));
        }
        return modes;
    }

    @Test
    public void theConfiguredViewModeIsWrittenAndAnnouncedWhenTheActionFires() throws Exception {
        // the display listens for the change the way InformationDisplayActivity registers
        List<String> announced = new ArrayList<>();
        BroadcastReceiver display = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The preference is read when the broadcast arrives, so each recorded value proves
                // the write came before the announcement.
                announced.add(prefs.getString("view_mode", null));
            }
        };
        BroadcastSender.getInstance(app).registerReceiver(display, new IntentFilter(ActivityConfigViewMode.class.getName()));
        try {
            // Both actions are configured before either fires, which shows that each saved intent
            // carries its own mode rather than the last selection.
            Intent edge = configure("edge2");
            Intent normal = configure("normal");

            TaskerHost.fire(edge);
            // Draining the looper delivers the broadcast, so announced is only complete after each
            // idle.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("edge2", prefs.getString("view_mode", null));

            TaskerHost.fire(normal);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("normal", prefs.getString("view_mode", null));
            assertEquals(List.of("edge2", "normal"), announced);
        } finally {
            // Unregistering in finally removes the receiver even when an assertion fails.
            BroadcastSender.getInstance(app).unregisterReceiver(display);
        }
    }

    @Test
    public void theProViewModesAreOfferedOnlyWithAPurchase() {
        List<String> free = offered(TaskerHost.edit(ActivityConfigViewMode.class, null).get());
        assertEquals(List.of("normal", "edge", "edge2"), free);

        // test-only: a purchase as the billing code records it
        prefs.edit().putString("purchase_token", "test-token").commit();
        List<String> purchased = offered(TaskerHost.edit(ActivityConfigViewMode.class, null).get());
        assertEquals(List.of("normal", "edge", "edge2", "mix", "2_col_flex", "landscape", "landscape2"), purchased);
    }
}
