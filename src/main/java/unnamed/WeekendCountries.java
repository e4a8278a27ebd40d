package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Countries (ISO codes, lower case) by their weekly days off; the rest of the world has Saturday and Sunday. */
public final class WeekendCountries {
    private WeekendCountries() {
    }

    /** Only Sunday off. */
    public static final Set<String> sundayOff = new HashSet<>(Arrays.asList("in", "ug", "gq", "hk", "mx", "np"));
    /** Saturday and Sunday off. */
    public static final Set<String> saturdaySundayOff = new HashSet<>(Arrays.asList(
            "us", "ca", "gb", "ie", "fr", "de", "it", "es", "pt", "nl", "be", "lu", "ch", "at", "se", "no", "dk",
            "fi", "is", "pl", "cz", "sk", "hu", "ro", "bg", "gr", "tr", "ru", "ua", "au", "nz", "jp", "kr", "cn",
            "tw", "sg", "my", "th", "vn", "ph", "id", "br", "ar", "cl", "co", "pe", "za", "ae", "ma", "tn", "lb"));
    /** Friday and Saturday off. */
    public static final Set<String> fridaySaturdayOff = new HashSet<>(Arrays.asList(
            "bh", "bd", "dz", "eg", "il", "iq", "jo", "kw", "ly", "mv", "om", "qa", "sa", "sd", "sy", "ye"));
    /** Only Friday off. */
    public static final Set<String> fridayOff = new HashSet<>(Arrays.asList("ir", "af", "dj"));
}
