package unnamed;

import android.app.LocaleManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Applies the app language to contexts and gives resources in other locales.
 */
public class LocalizedResources {

    // Languages the app ships string resources for (src/main/res/values only: English).
    public static final Set<String> bundledLanguages = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("en")));

    // System languages for which the user is offered to help translate the app.
    public static final Set<String> translatableLanguages = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "ar", "bn", "cs", "da", "de", "el", "es", "fa", "fi", "fr", "he", "hi", "hu", "id", "in", "it",
            "iw", "ja", "ko", "ms", "nl", "no", "nb", "pl", "pt", "ro", "ru", "sv", "th", "tr", "uk", "vi", "zh")));

    public LocalizedResources() {
    }

    /**
     * Sets the locale on the context's resources and returns a context whose configuration uses it.
     */
    @SuppressWarnings("deprecation")
    public static Context applyLocale(Context context, Locale locale) {
        if (locale == null) {
            return context;
        }
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        config.setLocales(new LocaleList(locale));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }

    /**
     * The app language the user chose: the per-app language of the platform (API 33+), else the
     * default locale.
     */
    public static Locale getSavedLocale(Context context) {
        if (Build.VERSION.SDK_INT >= 33) {
            LocaleManager localeManager = context.getSystemService(LocaleManager.class);
            if (localeManager != null) {
                LocaleList locales = localeManager.getApplicationLocales();
                if (!locales.isEmpty()) {
                    return locales.get(0);
                }
            }
        }
        return Locale.getDefault();
    }

    /** Resources of the context resolved in the given locale. */
    public static Resources forLocale(Context context, Locale locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config).getResources();
    }

    /** BCP 47 tag of the app language, e.g. "zh-TW". */
    public static String getLanguageTag(Context context) {
        return getSavedLocale(context).toLanguageTag();
    }
}
