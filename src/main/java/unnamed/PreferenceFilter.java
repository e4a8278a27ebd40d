package unnamed;

import androidx.preference.Preference;

/**
 * Single-method test that decides whether a given Preference is accepted.
 */
public interface PreferenceFilter {
  public boolean accept(Preference preference);
}
