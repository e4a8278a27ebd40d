/*
 * Settings screen that chooses which events wake the lock screen, stored as one dot-joined string
 * under wake_up_event. onCreatePreferences splits that string back into the screen_on, screen_off,
 * charging and receive_notification boxes. It also sets visibility, summaries and enabled state
 * from the system lock delay and keyguard security. While resumed, onSharedPreferenceChanged keeps
 * screen on and screen off exclusive and rewrites wake_up_event after each change.
 * onCreatePreferences assigns preferences, which onResume and onPause need.
 */
package com.oblavel.lockscreen;

import android.app.KeyguardManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.oblavel.util.MultiAppListPreference;

import unnamed.AppFilterFragment;
import unnamed.AppPreferences;
import unnamed.BasePreferenceFragment;
import unnamed.PreferenceChangeCallback;
import unnamed.PreferenceChangeHandler;
import unnamed.StringUtils;

public class ActivateFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Bound by key in onCreatePreferences; onSharedPreferenceChanged reads these, so it depends on
     * that having run.
     */
    public CheckBoxPreference screenOnPreference;
    public CheckBoxPreference screenOffPreference;
    public CheckBoxPreference allowIncompleteLockPreference;
    public CheckBoxPreference chargingPreference;
    public CheckBoxPreference ignoreDurationDuringChargingPreference;
    public CheckBoxPreference chargingAlwaysPreference;
    public CheckBoxPreference receiveNotificationPreference;
    public SharedPreferences preferences;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu runs and can strip the preview, transportation and
        // overflow items on this screen.
        enableOptionsMenu();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.removeItem(R.id.preview_button);
        menu.removeItem(R.id.transportation_button);
        menu.removeItem(R.id.overflowMenu);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Registered in onResume and removed here, so changes made while paused are not rebuilt
        // into wake_up_event; preferences must already be set by onCreatePreferences.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        preferences.registerOnSharedPreferenceChangeListener(this);

        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.wake_up_event_header);
        }
    }

    @Override
    public final void onCreatePreferences(String key) {
        preferences = AppPreferences.getPreferences(requireContext());
        setPreferencesFromResource(R.xml.activate_preferences, key);

        screenOnPreference = (CheckBoxPreference) findPreference("screen_on");
        screenOffPreference = (CheckBoxPreference) findPreference("screen_off");
        allowIncompleteLockPreference = (CheckBoxPreference) findPreference("allow_incomplete_lock");
        chargingPreference = (CheckBoxPreference) findPreference("charging");
        ignoreDurationDuringChargingPreference = (CheckBoxPreference) findPreference("ignore_duration_during_charging");
        chargingAlwaysPreference = (CheckBoxPreference) findPreference("charging_always");
        receiveNotificationPreference = (CheckBoxPreference) findPreference("receive_notification");

        // Both charging sub-options are keyed off the charging box's checked state as loaded,
        // before its own setChecked call below.
        ignoreDurationDuringChargingPreference.setVisible(chargingPreference.isChecked());
        chargingAlwaysPreference.setVisible(chargingPreference.isChecked());

        // An absent key reads as SCREEN_OFF, and an empty stored string leaves every box
        // unchecked. SCREEN_OFF_ONCE also contains SCREEN_OFF, so it checks screen off.
        String wakeUpEvent = preferences.getString("wake_up_event", "SCREEN_OFF");
        long lockDelay = 0;
        try {
            // Treated as milliseconds: compared with 5000 and divided by 1000 for the summary. If
            // the read throws, lockDelay stays 0 and both delay-gated steps below are skipped.
            lockDelay = Settings.Secure.getInt(requireContext().getContentResolver(), "lock_screen_lock_after_timeout", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        screenOffPreference.setChecked(wakeUpEvent.contains("SCREEN_OFF"));

        // allow_incomplete_lock is shown only for a delay above five seconds while screen off is
        // checked; otherwise it keeps its visibility from the XML.
        if (lockDelay > 5000) {
            allowIncompleteLockPreference.setVisible(screenOffPreference.isChecked());
        }

        if (requireContext().getSystemService(KeyguardManager.class).isDeviceSecure()) {
            // A delay of 30000 ends the summary with " 30s)". Integer division drops the
            // remainder, so 1500 shows 1s.
            String summary = getString(R.string.screen_off_summary) + " (" + getString(R.string.your_screen_lock_settings) + " " + (lockDelay / 1000) + "s)";
            screenOffPreference.setSummary(summary);

            if (lockDelay > 5000) {
                screenOffPreference.setOnPreferenceChangeListener(new PreferenceChangeCallback(this, (byte) 1));
            }
        } else {
            // Without a secure lock screen, screen_on is disabled and gets the require-screen-lock
            // text.
            screenOnPreference.setEnabled(false);
            screenOnPreference.setSummary(R.string.require_phone_with_screen_lock_enabled);
        }

        screenOnPreference.setChecked(wakeUpEvent.contains("SCREEN_ON"));

        chargingPreference.setChecked(wakeUpEvent.contains("CHARGING"));
        chargingPreference.setOnPreferenceChangeListener(new PreferenceChangeHandler(this, (byte) 4));

        // The exact value SCREEN_OFF_ONCE also counts as receiving notifications.
        boolean receiveNotifications = wakeUpEvent.contains("NotificationListener") || wakeUpEvent.equals("SCREEN_OFF_ONCE");
        receiveNotificationPreference.setChecked(receiveNotifications);

        // Until read_notification is true, the summary becomes the permission warning, coloured
        // over its whole length with the theme's colorWarn.
        if (!preferences.getBoolean("read_notification", false)) {
            SpannableString summary = new SpannableString(getString(R.string.require_grant_read_notification_permission));
            summary.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorWarn, requireContext().getTheme())), 0, summary.length(), 0);
            receiveNotificationPreference.setSummary(summary);
        }
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        AppFilterFragment appFilterFragment = null;

        // Only multi-app lists open AppFilterFragment, with the key and false; every other
        // preference type falls back to the base dialog.
        if (preference instanceof MultiAppListPreference) {
            appFilterFragment = AppFilterFragment.newInstance(preference.getKey(), false);
        }

        if (appFilterFragment != null) {
            appFilterFragment.setTargetFragment(this, 0);
            appFilterFragment.show(getParentFragmentManager(), appFilterFragment.getClass().getSimpleName());
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Screen on and screen off exclude each other; unchecking one triggers this listener again.
        if (key.equals("screen_on") && screenOnPreference.isChecked() && screenOffPreference.isChecked()) {
            screenOffPreference.setChecked(false);
            return;
        }

        if (key.equals("screen_off") && screenOnPreference.isChecked() && screenOffPreference.isChecked()) {
            screenOnPreference.setChecked(false);
            return;
        }

        // The string is rebuilt from the stored booleans in the order NotificationListener,
        // CHARGING, then one screen segment. The first segment gets an empty separator and later
        // ones get ".". With notification, charging and screen off all on, the segments are
        // NotificationListener, CHARGING and SCREEN_OFF.
        boolean notification = sharedPreferences.getBoolean("receive_notification", false);
        String wakeUpEvent = notification ? "NotificationListener" : "";

        boolean charging = sharedPreferences.getBoolean("charging", false);
        if (charging) {
            wakeUpEvent = StringUtils.appendSegment(new StringBuilder(wakeUpEvent), wakeUpEvent.isEmpty() ? "" : ".", "CHARGING");
        }

        boolean screenOn = sharedPreferences.getBoolean("screen_on", false);
        if (screenOn) {
            wakeUpEvent = StringUtils.appendSegment(new StringBuilder(wakeUpEvent), wakeUpEvent.isEmpty() ? "" : ".", "SCREEN_ON");
        } else {
            // screen_off is read only when screen_on is false, so SCREEN_ON wins if both were
            // stored.
            boolean screenOff = sharedPreferences.getBoolean("screen_off", false);
            if (screenOff) {
                wakeUpEvent = StringUtils.appendSegment(new StringBuilder(wakeUpEvent), wakeUpEvent.isEmpty() ? "" : ".", "SCREEN_OFF");
            }
        }

        // Writing wake_up_event re-enters this listener under that key, which rebuilds the same
        // string.
        sharedPreferences.edit().putString("wake_up_event", wakeUpEvent).apply();
    }
}
