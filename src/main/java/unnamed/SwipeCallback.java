package unnamed;

/** Decides which rows can be swiped and handles a completed swipe. */
public interface SwipeCallback {
    /** Whether the row at position may be swiped in that direction. */
    boolean canSwipe(int position, SwipeDirection direction);

    /** A swipe was completed; true when the row was removed. */
    boolean onSwipe(int position, SwipeDirection direction);

    /** The swiped row went back to its rest position. */
    default void onReset() {
    }
}
