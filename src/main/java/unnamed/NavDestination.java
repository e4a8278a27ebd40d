package unnamed;

import java.util.ArrayDeque;

/**
 * A node of the navigation graph: its id and label, and the graph that contains it.
 */
public class NavDestination {
    public final Info info;
    public NavGraph parent;

    public NavDestination(int id, CharSequence label) {
        this.info = new Info(id, label);
    }

    public int getId() {
        return info.id;
    }

    /**
     * The ids from the outermost graph down to this destination. Graphs whose start destination
     * is the child on the path are left out, and the walk stops at previous's graph, so ids
     * already reached through previous are not repeated.
     */
    public int[] buildDeepLinkIds(NavDestination previous) {
        ArrayDeque<NavDestination> hierarchy = new ArrayDeque<>();
        NavDestination current = this;
        while (current != null) {
            NavGraph parent = current.parent;
            if (previous != null && previous.parent != null && previous.parent.findNode(current.info.id) == current) {
                hierarchy.addFirst(current);
                break;
            }
            if (parent == null || parent.startDestinationId != current.info.id) {
                hierarchy.addFirst(current);
            }
            if (parent == previous) {
                break;
            }
            current = parent;
        }
        int[] ids = new int[hierarchy.size()];
        int i = 0;
        for (NavDestination destination : hierarchy) {
            ids[i++] = destination.info.id;
        }
        return ids;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(0x" + Integer.toHexString(info.id) + ")" + (info.label != null ? " label=" + info.label : "");
    }

    /**
     * The id and label of a destination.
     */
    public static final class Info {
        public final int id;
        public final CharSequence label;

        public Info(int id, CharSequence label) {
            this.id = id;
            this.label = label;
        }
    }
}
