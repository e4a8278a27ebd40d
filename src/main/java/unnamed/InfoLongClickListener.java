package unnamed;

import android.view.View;

import com.oblavel.lockscreen.SettingsActivity;
import com.oblavel.util.EndIconPreference;

/**
 * A long tap on a data-source slot row opens the screen that adjusts the slot's padding and
 * position, for the slot key ("data_source_Top-1") and its position ("Top-1").
 */
public final class InfoLongClickListener implements View.OnLongClickListener {

    private static final String PREFIX = "data_source_";

    public final EndIconPreference preference;
    public final OutlineColors info;

    public InfoLongClickListener(EndIconPreference preference, OutlineColors info) {
        this.preference = preference;
        this.info = info;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!(view.getContext() instanceof SettingsActivity)) {
            return false;
        }
        String key = this.preference.getKey();
        String position = key.startsWith(PREFIX) ? key.substring(PREFIX.length()) : key;
        String displayTime = "";
        // A Timer row ("data_source_Timer-1") holds a source at "Top-2_1" with a display time:
        // the slot's info carries the source's own position and display time.
        if (info != null && info.label != null) {
            position = (String) info.label;
            displayTime = info.second == null ? "" : (String) info.second;
        }
        // A widget row's title ends with "/#" and the widget id ("Clock/#57"), the "type#widgetId"
        // tag that tells the widgets sharing a slot apart.
        String widgetTag = position.startsWith("Widget") && preference.getTitle() != null ? preference.getTitle().toString() : "";
        ((SettingsActivity) view.getContext()).openAdjustPadding(key, position, displayTime, widgetTag);
        return true;
    }
}
