package unnamed;

import java.util.Locale;

/**
 * Signal: the default locale as a language tag.
 */
public final class LocaleSignalSource implements SignalSource {
    @Override
    public PendingResult load() {
        return BundleSignals.of("locale", Locale.getDefault().toLanguageTag());
    }
}
