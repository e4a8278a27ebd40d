/*
 * Graph node that records a value once and then calls update on each dependency; its type is 2
 * under a HorizontalLayoutRun parent and 3 otherwise.
 */
package unnamed;

import java.util.ArrayList;

public class NotifyingNode extends GraphNode {
    public int pendingCount;

    public NotifyingNode(LayoutRun parent) {
        super(parent);
        this.type = parent instanceof HorizontalLayoutRun ? 2 : 3;
    }

    @Override
    public final void notifyCompleted(int value) {
        // Later calls are ignored, so this method updates dependencies at most once.
        if (this.resolved) return;
        this.resolved = true;
        this.value = value;
        ArrayList dependencies = this.dependencies;
        int size = dependencies.size();
        for (int i = 0; i < size; i++) {
            NodeDependency handler = (NodeDependency) dependencies.get(i);
            handler.update(handler);
        }
    }
}
