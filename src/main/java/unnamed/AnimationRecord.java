package unnamed;

/**
 * A pending move of an item, from one position to another.
 */
public final class AnimationRecord {
    public final ViewHolderRef holder;
    public final int fromX;
    public final int fromY;
    public final int toX;
    public final int toY;

    public AnimationRecord(ViewHolderRef holder, int fromX, int fromY, int toX, int toY) {
        this.holder = holder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}
