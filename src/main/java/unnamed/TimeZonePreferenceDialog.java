/*
 * A search-enabled list dialog for a preference whose entry values are time zone IDs.
 * onCreateDialog inflates the content and calls onViewCreated directly, so the list and adapter
 * exist before the dialog is built. Each row holds the ID, a short zone name for the current date,
 * and a readable city label. The current value is pre-checked, and a search view feeds queries to
 * a listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.icu.util.TimeZone;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.preference.ListPreference;

import com.oblavel.lockscreen.R;
import com.oblavel.util.CustomSearchListPreference;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TimeZonePreferenceDialog extends BaseDialogFragment {
    public ZoneAdapter adapter;
    public final ZoneDataObserver dataSetObserver = new ZoneDataObserver(this, (byte) 1);
    public ListView listView;
    /**
     * This is -1 until onViewCreated finds the preference's current value among the entry values.
     */
    public int selectedIndex = -1;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertBuilder builder = new AlertBuilder(this.requireActivity());
        CharSequence title = this.getPreference().getDialogTitle();
        AlertController alertParams = (AlertController) builder.params;
        alertParams.title = title;
        builder.setPositiveButton(null, null);
        builder.setNegativeButton(android.R.string.cancel, null);
        // The neutral button shows a single symbol character and is wired to a
        // DialogCancelListener for this dialog.
        builder.setNeutralButton("\u232b", new DialogCancelListener(this, (byte) 1));
        View contentView = this.onCreateView(this.requireContext());
        // If no content view is inflated, the dialog falls back to showing the preference's
        // message text.
        if (contentView != null) {
            this.onViewCreated(contentView);
            alertParams.view = contentView;
        } else {
            alertParams.message = this.getPreference().getDialogMessage();
        }
        return builder.create();
    }

    @Override
    public final void onViewCreated(View view) {
        super.onViewCreated(view);
        SearchView searchView = view.findViewById(R.id.search_view);
        this.listView = view.findViewById(R.id.list_view);
        ListPreference listPreference = (CustomSearchListPreference) this.getPreference();
        CharSequence[] timeZones = listPreference.getEntryValues();
        Resources resources = Resources.getSystem();
        // The locale comes from the system configuration's first locale, not from the app's own
        // resources.
        Locale locale = resources.getConfiguration().getLocales().get(0);
        ArrayList<String[]> zones = new ArrayList<>();
        this.requireContext().getPackageName();

        for (int i = 0; i < timeZones.length; ++i) {
            TimeZone zone = TimeZone.getTimeZone(timeZones[i].toString());
            // Daylight time is checked at the current instant, so the short name matches the
            // offset the zone uses now.
            String displayName = zone.getDisplayName(zone.inDaylightTime(new Date()), TimeZone.SHORT, locale);
            String timeZoneName = timeZones[i].toString();
            String[] parts = timeZones[i].toString().split("/");
            // The label is the last path segment with underscores turned into spaces.
            // "America/Argentina/Buenos_Aires" becomes "Buenos Aires".
            String normalized = parts[parts.length - 1].replace('_', ' ');
            // Hyphens become spaces only for IDs that contain a slash, so "America/Port-au-Prince"
            // gives "Port au Prince".
            if (parts.length > 1) {
                normalized = normalized.replace('-', ' ');
            }

            // A localized city name from the app's resources takes precedence when present
            Resources res = this.getResources();
            // The resource name is the last segment with hyphens turned into underscores, such as
            // "Port_au_Prince". getIdentifier returns 0 when no such string exists, so the
            // computed label is kept.
            int resId = res.getIdentifier(parts[parts.length - 1].replace('-', '_'), "string", this.requireContext().getPackageName());
            if (resId > 0) {
                normalized = res.getString(resId);
            }

            // Each row is ordered as ID, short display name, then label, which is the layout
            // ZoneAdapter receives.
            zones.add(new String[]{timeZoneName, displayName, normalized});
        }

        // The adapter gets the preference's current value along with the rows.
        this.adapter = new ZoneAdapter(this.requireContext(), listPreference.getValue(), zones);
        this.listView.setAdapter(this.adapter);
        this.listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        this.listView.setOnItemClickListener(new FormatItemClickListener(this, (byte) 3));
        // This observer is removed again in onDialogClosed.
        this.adapter.registerDataSetObserver(this.dataSetObserver);
        // The index comes from the preference's entry values, which are the same order as the
        // rows. A value not in the list gives -1, and nothing is checked or scrolled to.
        this.selectedIndex = listPreference.findIndexOfValue(listPreference.getValue());
        if (this.selectedIndex >= 0) {
            this.listView.setItemChecked(this.selectedIndex, true);
            this.listView.setSelection(this.selectedIndex);
        }

        searchView.setOnQueryTextListener(new QueryListener(this, (byte) 1));
    }

    @Override
    public final View onCreateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.custom_search_list_preference, null);
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        // This expects onViewCreated to have built the adapter, which happens when onCreateDialog
        // inflates a content view.
        this.adapter.unregisterDataSetObserver(this.dataSetObserver);
    }

}
