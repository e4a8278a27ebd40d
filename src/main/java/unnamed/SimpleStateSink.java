/*
 * Forwards each onRefresh callback to the listener set as the ON_REFRESH action.
 */
package unnamed;

import java.util.Set;

public final class SimpleStateSink extends InsetsAnimationCallback implements RefreshListener {
    @Override
    public final void onRefresh() {
        notifyListeners(StateActions.ON_REFRESH);
    }

    public SimpleStateSink(Set set) {
        super(set);
    }
}
