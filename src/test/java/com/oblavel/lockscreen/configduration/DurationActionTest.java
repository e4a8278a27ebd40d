/*
 * Checks the Tasker duration action end to end. TaskerHost opens ActivityConfigDuration as Tasker
 * would, and the back press saves the setting as a result intent. Firing that intent writes the
 * "duration" preference. Editing again passes the saved intent back so the field is filled from
 * it, and an empty field must keep the screen open with no OK result.
 */
package com.oblavel.lockscreen.configduration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.TaskerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class DurationActionTest {

    private final SharedPreferences prefs = AppPreferences.getPrefs(RuntimeEnvironment.getApplication());

    @Test
    public void theConfiguredDurationIsWrittenWhenTheActionFires() throws Exception {
        // a new action: the minutes are picked in the spinner
        Activity screen = TaskerHost.edit(ActivityConfigDuration.class, null).get();
        Spinner spinner = screen.findViewById(R.id.edittext_spinner);
        // Entry 5 of the spinner is the one the assertion below expects to be saved as "15".
        spinner.setSelection(5);
        // Spinner selection callbacks are posted to the main looper, so the looper is drained
        // before the back press reads the choice.
        shadowOf(Looper.getMainLooper()).idle();
        screen.onBackPressed();
        Intent saved = TaskerHost.savedResult(screen);

        TaskerHost.fire(saved);
        assertEquals("15", prefs.getString("duration", null));

        // the action edited again: Tasker passes the saved setting back, the field shows it, and a
        // typed value replaces it
        screen = TaskerHost.edit(ActivityConfigDuration.class, saved).get();
        EditText field = screen.findViewById(R.id.edittext_duration);
        assertEquals("15", field.getText().toString());
        // A negative value is typed, and the assertion below shows it is stored exactly as given.
        field.setText("-1");
        screen.onBackPressed();

        TaskerHost.fire(TaskerHost.savedResult(screen));
        assertEquals("-1", prefs.getString("duration", null));
    }

    @Test
    public void anEmptyDurationIsRefused() {
        Activity screen = TaskerHost.edit(ActivityConfigDuration.class, null).get();
        ((EditText) screen.findViewById(R.id.edittext_duration)).setText("");

        screen.onBackPressed();

        // Both checks are needed: the screen stays open, and Tasker gets no OK result to save.
        assertFalse(screen.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
