package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A component declaration: the dependencies it needs and the events it publishes.
 */
public final class Graph {
    public final Set<DependencyEdge> dependencies;
    public final Set<Class> publishedEvents;

    public Graph(Set<DependencyEdge> dependencies, Set<Class> publishedEvents) {
        this.dependencies = Collections.unmodifiableSet(new HashSet<>(dependencies));
        this.publishedEvents = Collections.unmodifiableSet(new HashSet<>(publishedEvents));
    }
}
