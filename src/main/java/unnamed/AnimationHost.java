package unnamed;

import java.util.ArrayList;

/**
 * Item animations in progress: the items moving now, the batches waiting, and the durations.
 */
public class AnimationHost {
    public final ArrayList pending = new ArrayList();
    public final ArrayList batches = new ArrayList();
    public final ArrayList runningAdditions = new ArrayList();
    public final ArrayList pendingAdditions = new ArrayList();
    public long duration = 250;
    public long addDuration = 120;
}
