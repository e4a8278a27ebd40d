package unnamed;

/** Element names that a filtered selection leaves out. */
public final class FilterConstants {
    private FilterConstants() {
    }

    public static final String[] values = {"script", "style", "noscript", "template"};
}
