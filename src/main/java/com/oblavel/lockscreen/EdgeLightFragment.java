/*
 * A preference screen for edge lighting. onCreatePreferences inflates the XML and keeps the style
 * list and notification filter preferences in fields, and later callbacks rely on those fields.
 * onResume reloads the stored style, attaches a shared summary provider and sets up the app bar.
 * onDisplayPreferenceDialog opens an app filter dialog for the multi-app list. For the style list
 * it launches a preview activity instead of showing a dialog.
 */
package com.oblavel.lockscreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.preference.Preference;

import com.oblavel.util.MultiAppListPreference;
import com.oblavel.util.ResourceListPreference;

import java.util.HashSet;

import unnamed.AppBar;
import unnamed.AppFilterFragment;
import unnamed.AppPreferences;
import unnamed.BasePreferenceFragment;
import unnamed.SwitchableHelper;

public class EdgeLightFragment extends BasePreferenceFragment {

    public SharedPreferences preferences;
    public ResourceListPreference styleListPreference;
    public MultiAppListPreference notificationFilterPreference;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = AppPreferences.getDefaultPreferences(getContext());
        enableOptionsMenu();
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // These three items are removed from the options menu while this screen is shown.
        menu.removeItem(R.id.preview_button);
        menu.removeItem(R.id.transportation_button);
        menu.removeItem(R.id.overflowMenu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reads the stored style on every resume, defaulting to "edge_light_style_1" when
        // unset.
        styleListPreference.setValue(preferences.getString("edge_light_style", "edge_light_style_1"));
        Preference preference = styleListPreference;
        // lazily created shared summary provider
        SwitchableHelper summaryProvider = SwitchableHelper.instance;
        if (summaryProvider == null) {
            summaryProvider = new SwitchableHelper((byte) 8);
            SwitchableHelper.instance = summaryProvider;
        }
        preference.setSummaryProvider(summaryProvider);
        AppBar actionBar = getHostActivity().getAppBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.edge_lighting_title);
        }
    }

    @Override
    public final void onCreatePreferences(final String rootKey) {
        setPreferencesFromResource(R.xml.edge_light_preferences, rootKey);
        styleListPreference = (ResourceListPreference) findPreference("edge_light_style");
        notificationFilterPreference = (MultiAppListPreference) findPreference("filter_notification_set");
    }

    @Override
    public final void onDisplayPreferenceDialog(final Preference preference) {
        AppFilterFragment dialogFragment = null;
        if (preference instanceof MultiAppListPreference) {
            dialogFragment = AppFilterFragment.newInstance(preference.getKey(), true);
        }
        else if (preference instanceof ResourceListPreference) {
            // The preview uses the first package the selection set yields; a HashSet has no
            // defined order, so with several selections the choice is arbitrary, and an empty set
            // sends "".
            String supportedApp = "";
            HashSet<String> set = notificationFilterPreference.selected;
            if (!set.isEmpty())
                supportedApp = set.iterator().next();
            Intent intent = new Intent(getContext(), InformationDisplayActivity.class);
            intent.putExtra("preview", true);
            intent.putExtra("notificationPackageName", supportedApp);
            intent.putExtra("notificationDuration", 600);
            startActivity(intent);
            // Returning here keeps the default list dialog from opening for the style preference.
            return;
        }

        if (dialogFragment != null) {
            // The dialog is tied to this fragment as its target with request code 0 before it is
            // shown.
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(getParentFragmentManager(), dialogFragment.getClass().getSimpleName());
        }
        else
            super.onDisplayPreferenceDialog(preference);
    }

}
