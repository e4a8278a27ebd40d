/*
 * Walks the graph's live node list by index, so nodes added during iteration are still reached.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The direct children of a navigation graph, in the order they were added.
 */
public class NavGraphIterator implements Iterator<Object> {
    public final NavGraph graph;
    private int index;

    public NavGraphIterator(NavGraph graph) {
        this.graph = graph;
    }

    @Override
    public boolean hasNext() {
        return index < graph.nodes.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return graph.nodes.get(index++);
    }

    @Override
    public void remove() {
        // Must follow next, because at index 0 this removes at -1 and throws. Stepping index back
        // keeps the following node from being skipped.
        NavDestination removed = graph.nodes.remove(--index);
        removed.parent = null;
    }
}
