package unnamed;

/**
 * Simple case folding: each rune's fold orbit is the rune with its upper, lower and title case
 * forms.
 */
public final class UnicodeFolding {
    private UnicodeFolding() {}

    /**
     * The next rune after r in r's orbit, wrapping round to the smallest; r itself when the orbit
     * has only r. For example 'A' gives 'a' and 'a' gives 'A'.
     */
    public static int simpleFold(int r) {
        int[] orbit = {
                r, Character.toUpperCase(r), Character.toLowerCase(r), Character.toTitleCase(r),
                Character.toLowerCase(Character.toUpperCase(r)), Character.toUpperCase(Character.toLowerCase(r))};
        int next = Integer.MAX_VALUE;
        int smallest = Integer.MAX_VALUE;
        for (int c : orbit) {
            if (c > r && c < next) {
                next = c;
            }
            if (c < smallest) {
                smallest = c;
            }
        }
        return next != Integer.MAX_VALUE ? next : smallest;
    }
}
