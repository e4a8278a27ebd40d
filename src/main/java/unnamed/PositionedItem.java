package unnamed;

/** An item sorted by its position. */
public class PositionedItem {
    public int position;

    public PositionedItem(int position) {
        this.position = position;
    }
}
