package unnamed;

import androidx.preference.Preference;

/**
 * Gives the summary shown under a preference; usable as the preference's summary provider.
 */
public interface SummaryProvider extends Preference.SummaryProvider<Preference> {
    CharSequence getSummary(Preference preference);

    @Override
    default CharSequence provideSummary(Preference preference) {
        return getSummary(preference);
    }
}
