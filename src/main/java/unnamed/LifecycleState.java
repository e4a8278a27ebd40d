package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners waiting for the first draw, and whether the draw listener was removed.
 */
public final class LifecycleState {
    public final List listeners = new ArrayList();
    public boolean detached;
}
