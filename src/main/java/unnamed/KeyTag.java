package unnamed;

/** The tag of a ValueKey. */
public class KeyTag {
}
