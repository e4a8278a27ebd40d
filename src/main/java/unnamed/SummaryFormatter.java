package unnamed;

import androidx.preference.Preference;

/** Builds the summary text a preference shows. */
public interface SummaryFormatter extends Preference.SummaryProvider<Preference> {
    @Override
    CharSequence provideSummary(Preference preference);
}
