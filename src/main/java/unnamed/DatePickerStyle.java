package unnamed;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Style of the paged date picker: locale, calendar, text colour and tile width. The weekend key
 * sets hold lower-case country codes by the days their weekend falls on.
 */
public class DatePickerStyle extends PagedPicker {
    public static final Set<String> sundayWeekendKeys = keys("in", "ug", "gq");
    public static final Set<String> fridayWeekendKeys = keys("ir", "dj");
    public static final Set<String> fridaySaturdayWeekendKeys = keys("bh", "dz", "eg", "iq", "il", "jo", "kw", "ly", "mv", "om", "qa", "sa", "sd", "sy", "ye");
    public static final Set<String> saturdaySundayWeekendKeys = keys(
            "ae", "ar", "at", "au", "be", "bg", "br", "ca", "ch", "cl", "cn", "co", "cz", "de", "dk", "es", "fi", "fr", "gb", "gr",
            "hk", "hr", "hu", "id", "ie", "it", "jp", "kr", "lt", "lu", "lv", "ma", "mo", "mx", "my", "nl", "no", "nz", "pe", "ph",
            "pl", "pt", "ro", "rs", "ru", "se", "sg", "si", "sk", "th", "tn", "tr", "tw", "ua", "us", "vn", "za");

    public Locale locale = Locale.getDefault();
    public Calendar calendar = Calendar.getInstance();
    public int textColor;
    public float tileWidth;

    private static Set<String> keys(String... codes) {
        return Collections.unmodifiableSet(new HashSet<>(Arrays.asList(codes)));
    }

    public float getTileWidth() {
        return tileWidth;
    }
}
