package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Launches waiting for results, oldest first, and the fragments by their who.
 */
public final class FragmentRegistry {
    /** The fragments, by who. */
    public static final class Store {
        public final Map<String, FragmentHolder> fragments = new HashMap<>();

        public FragmentHolder findByWho(String who) {
            return fragments.get(who);
        }
    }

    public final ArrayDeque<LaunchRecord> pendingLaunches = new ArrayDeque<>();
    public final Store store = new Store();
}
