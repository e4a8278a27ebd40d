package unnamed;

/**
 * Marks text to remove before a cue is shown.
 */
public final class DeletionSpan {
}
