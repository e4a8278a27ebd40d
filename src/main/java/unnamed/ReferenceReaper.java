package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks objects by key through weak references; a daemon thread (TaskRunnable tag 0) drops the
 * entry of each object that was garbage collected.
 */
public final class ReferenceReaper {
    public final Object queue = new ReferenceQueue<Object>();
    public final ConcurrentHashMap<Object, TrackedReference> references = new ConcurrentHashMap<>();

    public ReferenceReaper() {
        Thread thread = new Thread(new TaskRunnable(this, (byte) 0), "ReferenceReaper");
        thread.setDaemon(true);
        thread.start();
    }

    @SuppressWarnings("unchecked")
    public void track(Object key, Object referent) {
        references.put(key, new TrackedReference(referent, key, (ReferenceQueue<Object>) queue));
    }

    public Object get(Object key) {
        TrackedReference reference = references.get(key);
        return reference == null ? null : reference.get();
    }

    /** The object of reference was collected: forget its entry. */
    public void onCleared(TrackedReference reference) {
        references.remove(reference.key, reference);
    }
}
