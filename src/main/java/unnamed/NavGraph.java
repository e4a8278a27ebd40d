package unnamed;

import java.util.ArrayList;

/**
 * A destination that holds other destinations, one of which is where it starts.
 */
public class NavGraph extends NavDestination implements Iterable<Object> {
    public final ArrayList<NavDestination> nodes = new ArrayList<>();
    public int startDestinationId;

    public NavGraph(int id, CharSequence label) {
        super(id, label);
    }

    public void addDestination(NavDestination destination) {
        destination.parent = this;
        nodes.add(destination);
    }

    /**
     * The destination with the id among this graph, its children and, failing that, its parents.
     */
    public NavDestination findNode(int id) {
        if (info.id == id) {
            return this;
        }
        for (NavDestination node : nodes) {
            if (node.info.id == id) {
                return node;
            }
        }
        return parent != null ? parent.findNode(id) : null;
    }

    @Override
    public NavGraphIterator iterator() {
        return new NavGraphIterator(this);
    }
}
