/*
 * Five swipe states from far left to far right, with neutral in between; the predicates group
 * normal and far by side.
 */
package unnamed;

/** Direction and reach of a row swipe. */
public enum SwipeDirection {
    DIRECTION_FAR_LEFT, DIRECTION_NORMAL_LEFT, DIRECTION_NEUTRAL, DIRECTION_NORMAL_RIGHT, DIRECTION_FAR_RIGHT;

    public boolean isLeftward() {
        return this == DIRECTION_FAR_LEFT || this == DIRECTION_NORMAL_LEFT;
    }

    public boolean isRightward() {
        return this == DIRECTION_FAR_RIGHT || this == DIRECTION_NORMAL_RIGHT;
    }
}
