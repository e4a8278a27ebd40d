package unnamed;

/**
 * Two-state switch (1 and 2) over an indexed item: {@link #apply(int)} shows the current state
 * for the item at the index. {@link #update(boolean)} re-applies the current state.
 */
public abstract class StateController {
    public int state = 1;
    public int index;

    public final void setState(int state) {
        this.state = state;
    }

    /** Shows the current state for the item at the given index. */
    public abstract void apply(int index);

    public final void update(boolean force) {
        if (force || this.state != 0) {
            apply(this.index);
        }
    }
}
