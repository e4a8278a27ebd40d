/*
 * Holds a selection set for the base callback; resetSelection calls applySelection with
 * SelectionMode.RESET.
 */
package unnamed;

import java.util.Set;

public final class SelectionSetAdapter extends InsetsAnimationCallback {
    public SelectionSetAdapter(Set selected) {
        super(selected);
    }

    public void resetSelection() {
        applySelection(SelectionMode.RESET);
    }
}
