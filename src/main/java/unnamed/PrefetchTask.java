package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One prefetch of a RecyclerView: the view (null when unused), whether it must run now, the
 * scroll velocity and the distance to the item.
 */
public final class PrefetchTask {
    public boolean immediate;
    public int velocity;
    public int distance;
    public RecyclerView view;
    public int position;

    public void clear() {
        immediate = false;
        velocity = 0;
        distance = 0;
        view = null;
        position = 0;
    }
}
