package unnamed;

/**
 * A listener registration waiting for its result; y is the lock, z the listener and A the pending
 * call. Clearing both under y ends the wait.
 */
public class PendingListener {
    public final Object y = new Object();
    public Object z;
    public Object A;
}
