package unnamed;

import androidx.preference.Preference;

/** Provides the summary text of a preference (usable as its SummaryProvider). */
public interface SummarySource extends Preference.SummaryProvider<Preference> {
    CharSequence getSummary(Preference preference);

    @Override
    default CharSequence provideSummary(Preference preference) {
        return getSummary(preference);
    }
}
