/*
 * Lets four preference types share one SummaryProvider class by switching on the kind byte fixed
 * at construction. Each branch casts the preference to its own type and falls back to the not_set
 * string when nothing is chosen. The static fields hold instances for callers to share.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.oblavel.lockscreen.R;
import com.oblavel.util.AppListPreference;
import com.oblavel.util.AutoCompleteTextPreference;
import com.oblavel.util.ImagePickerPreference;

/**
 * Shared summary providers of the custom preferences; the kind picks the preference type:
 * 1 app choice (its display name), 2 text, 11 list entry, 26 picked image.
 */
public final class NodeHelper implements Preference.SummaryProvider<Preference> {

    public static NodeHelper listInstance;
    public static NodeHelper textInstance;
    public static NodeHelper layoutInstance;
    public static NodeHelper instance;

    public final byte kind;

    public NodeHelper(byte kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // A kind other than 1, 2, 11 or 26 reaches the default branch and gives a null summary.
        switch (this.kind) {
            case 1: {
                AppListPreference pref = (AppListPreference) preference;
                if (TextUtils.isEmpty(pref.value)) {
                    return pref.getContext().getString(R.string.not_set);
                }
                // Lookup order is the in-memory nameByKey map, then the stored "<key>_name"
                // preference, then the raw value; e.g. key "app" falls back to reading "app_name".
                String name = AppListPreference.nameByKey.get(pref.value);
                // The stored-name fallback is skipped when the preference has no shared
                // preferences.
                if (name == null && pref.getSharedPreferences() != null) {
                    name = pref.getSharedPreferences().getString(pref.getKey() + "_name", null);
                }
                return name != null ? name : pref.value;
            }
            case 2: {
                AutoCompleteTextPreference pref = (AutoCompleteTextPreference) preference;
                if (TextUtils.isEmpty(pref.text)) {
                    return pref.getContext().getString(R.string.not_set);
                }
                return pref.text;
            }
            case 11: {
                ListPreference pref = (ListPreference) preference;
                CharSequence entry = pref.getEntry();
                if (TextUtils.isEmpty(entry)) {
                    return pref.getContext().getString(R.string.not_set);
                }
                return entry;
            }
            case 26: {
                ImagePickerPreference pref = (ImagePickerPreference) preference;
                Uri uri = pref.imageUri;
                // Both null and Uri.EMPTY count as unset; otherwise only the last path segment is
                // shown, which is null for a URI without a path.
                if (uri == null || Uri.EMPTY.equals(uri)) {
                    return pref.getContext().getString(R.string.not_set);
                }
                return uri.getLastPathSegment();
            }
            default:
                return null;
        }
    }
}
