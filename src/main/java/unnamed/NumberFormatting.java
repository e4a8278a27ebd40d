package unnamed;

/** Row numbers of the stop lists, in the digits of the default locale. */
public final class NumberFormatting {

    private NumberFormatting() {
    }

    public static String toText(int number) {
        return NumberFormatter.format(number);
    }
}
