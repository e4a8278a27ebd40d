package com.oblavel.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.BasePreferenceFragment;
import unnamed.ServerSyncThread;

/** Test glue: starts the settings screen and reaches its sub-screens as a user does. */
final class SettingsScreens {
    private SettingsScreens() {
    }

    static ActivityController<SettingsActivity> launch() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the server syncs of a start (registration and the holiday sync it may chain) to end. */
    static void awaitServerSync() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60_000;
        for (boolean running = true; running && System.currentTimeMillis() < deadline; ) {
            running = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof ServerSyncThread) {
                    running = true;
                    thread.join(1_000);
                }
            }
        }
        idle();
    }

    /** The screen shown in the nav host. */
    static Fragment shown(SettingsActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The row of a preference in the fragment's list, as the list creates and binds it. */
    @SuppressWarnings("unchecked")
    static View row(BasePreferenceFragment fragment, String key) {
        RecyclerView list = fragment.getListView();
        PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) list.getAdapter();
        int position = adapter.getPreferenceAdapterPosition(key);
        if (position < 0) throw new AssertionError("no row for " + key);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) (RecyclerView.Adapter<?>) adapter).bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Taps a preference (what its row's click does). */
    static void tap(BasePreferenceFragment fragment, String key) {
        Preference preference = fragment.findPreference(key);
        if (preference == null) throw new AssertionError("no preference " + key);
        preference.performClick();
        idle();
    }
}
