/*
 * Holds a context and the graph set on it. getGraph throws IllegalStateException until setGraph
 * has stored a non-null graph.
 */
package unnamed;

import android.content.Context;

/**
 * The navigation setup of one context: its graph, once set.
 */
public class NavGraphHolder {
    public final Context context;
    public final byte type;
    public NavGraph graph;

    public NavGraphHolder(Context context, byte type) {
        this.context = context;
        this.type = type;
    }

    public NavGraph getGraph() {
        if (graph == null) {
            throw new IllegalStateException("You must call setGraph() before calling getGraph()");
        }
        return graph;
    }

    /**
     * Passing null clears it again.
     */
    public void setGraph(NavGraph graph) {
        this.graph = graph;
    }
}
