package unnamed;

import java.util.Locale;

/**
 * How many steps heavier than regular a font weight name is: 0 for regular and lighter weights,
 * 1 medium, 2 semibold, 3 bold, 4 extrabold, 5 black.
 */
public final class FontWeightUtil {
    private FontWeightUtil() {}

    public static int level(String weightName) {
        if (weightName == null) {
            return 0;
        }
        switch (weightName.toLowerCase(Locale.ROOT).replace("-", "").replace(" ", "").replace("_", "")) {
            case "medium":
                return 1;
            case "semibold":
            case "demibold":
                return 2;
            case "bold":
                return 3;
            case "extrabold":
            case "ultrabold":
                return 4;
            case "black":
            case "heavy":
                return 5;
            default:
                return 0;
        }
    }
}
