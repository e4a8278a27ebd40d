/*
 * Shows the gesture preference screen and reacts to preference changes while the fragment is
 * resumed. The preferences object is loaded in onCreate and the two checkbox fields are bound in
 * onCreatePreferences. The change listener is registered in onResume and removed in onPause.
 * Enabling two-finger click is reverted for non-pro users, and for pro users it is confirmed aloud
 * through a TextToSpeech engine the fragment owns until onDestroy. Double tap and swipe up are
 * kept so that at least one of them stays checked.
 */
package com.oblavel.lockscreen;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.Toast;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.oblavel.util.AppListPreference;
import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.AppListDialogFragment;
import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.BasePreferenceFragment;
import unnamed.ClickRouter;
import unnamed.MessageBar;
import unnamed.SharedHelper;
import unnamed.ToolbarController;

public class GestureFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    public SharedPreferences preferences;
    public CheckBoxPreference twoFingerClickPref = null;
    public CheckBoxPreference speakDatePref = null;
    /**
     * At most one engine is alive: the old one is shut down before a new one replaces it, and
     * onDestroy releases the last one.
     */
    public TextToSpeech textToSpeech = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = AppPreferences.getPreferences(this.getContext());
        enableOptionsMenu();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.removeItem(R.id.preview_button);
        menu.removeItem(R.id.transportation_button);
        menu.removeItem(R.id.overflowMenu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so change callbacks arrive only between
        // onResume and onPause.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        preferences.registerOnSharedPreferenceChangeListener(this); // for SharedPreferencesListener

        ToolbarController actionBar = ((BaseActivity) getActivity()).getToolbarController();
        if (actionBar != null) {
            actionBar.setBackVisible(true);  // show back button
            actionBar.setTitle(R.string.gesture_title);
        }
    }

    @Override
    public final void onCreatePreferences(String rootKey) {
        setPreferencesFromResource(R.xml.gesture_preferences, rootKey);

        // Both keys must exist in gesture_preferences; findPreference returns null otherwise and
        // the calls below throw.
        twoFingerClickPref = (CheckBoxPreference) findPreference("new_two_finger_click"); // dependency
        speakDatePref = (CheckBoxPreference) findPreference("speak_date"); // dependency

        // Without multitouch the checkbox is disabled but keeps its stored value. With multitouch,
        // non-pro users see a lock suffix on the title.
        if (!this.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH)) {
            twoFingerClickPref.setEnabled(false);
        } else {
            // Mark the title with a lock when the feature needs the pro version
            if (((SettingsActivity) getActivity()).isProVersion()) {
                twoFingerClickPref.setTitle(R.string.two_finger_click_title);
            } else {
                twoFingerClickPref.setTitle(getString(R.string.two_finger_click_title) + " (\ud83d\udd12)");
            }
        }

        // The visibility of speak_date is set from the checkbox only here, when the screen is
        // built.
        speakDatePref.setVisible(twoFingerClickPref.isChecked()); // sync with two_finger_click
        twoFingerClickPref.setOnPreferenceClickListener(new SharedHelper(this, false)::accept);
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        // App list preferences open a custom dialog that gets the preference key as its only
        // argument and this fragment as its target. Other preference types use the default dialog.
        if (preference instanceof AppListPreference) {
            String key = preference.getKey();
            AppListDialogFragment fragment = new AppListDialogFragment();
            Bundle bundle = new Bundle(1);
            bundle.putString("key", key);
            fragment.setArguments(bundle);
            fragment.setTargetFragment(this, 0);
            fragment.show(getParentManager(), fragment.getClass().getSimpleName());
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        if ("new_two_finger_click".equals(key)) {
            // Only the change to checked is handled; unchecking does nothing in this branch.
            boolean prefValue = sharedPreferences.getBoolean(key, false);
            if (prefValue) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "SpeakTime");
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, GestureFragment.class.getSimpleName());
                ((SettingsActivity)getActivity()).logScreenView(bundle);

                if (!((SettingsActivity)getActivity()).isProVersion()) {
                    MessageBar messageBar = MessageBar.make(getView(), R.string.pro_version_feature, 5000);
                    messageBar.setAction(R.string.purchase_detail, new ClickRouter(this, (byte) 5));
                    messageBar.show();
                    // Writing false fires this listener again with false, which passes through
                    // without action, so the revert does not loop.
                    twoFingerClickPref.setChecked(false); // uncheck it.
                } else {
                    // The previous engine is shut down first, so enabling the option again does
                    // not leave an engine running.
                    if (textToSpeech != null) {
                        textToSpeech.shutdown();
                        textToSpeech = null;
                    }
                    CharSequence text = getText(R.string.enable_text_to_speech_success);
                    textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            // The null check skips speaking if onDestroy shut the engine down
                            // before initialisation finished.
                            if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
                                textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, "whatever");
                            }
                        }
                    });
                }
            }
        } else if ("new_double_tap".equals(key) || "new_swipe_up".equals(key)) {
            // Only an uncheck gets past the early return. Missing values count as checked for the
            // changed key; below, swipe_up defaults to checked and double_tap to unchecked.
            boolean prefValue = sharedPreferences.getBoolean(key, true);
            if (prefValue)
                return; // Checked, do nothing

            // should stays true only when the other exit option is also off. Example: unchecking
            // new_swipe_up while new_double_tap is false rechecks swipe_up and shows the toast.
            // The recheck calls this method again with true, which returns at once.
            boolean should = true;

            if ("new_double_tap".equals(key)) {
                if (sharedPreferences.getBoolean("new_swipe_up", true))
                    should = false;
            } else {
                if (sharedPreferences.getBoolean("new_double_tap", false))
                    should = false;
            }

            if (should) {
                ((CheckBoxPreference) findPreference(key)).setChecked(true); // unchecking the last exit option is not allowed
                Toast.makeText(getContext(), R.string.not_allow_remove_all_exit_option,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

}
