package unnamed;

/** The saved state that stands for "no parent state" (BaseSavedState.EMPTY_STATE). */
public final class EmptyStateMarker extends BaseSavedState {
    public EmptyStateMarker() {
        super();
    }
}
