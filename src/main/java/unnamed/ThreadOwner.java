/*
 * Linked node that records a thread, with fields kept volatile so other threads see updates.
 */
package unnamed;

public final class ThreadOwner {
    public static final ThreadOwner SENTINEL;
    public volatile Thread owner;
    public volatile ThreadOwner next;
    static {
        // The sentinel uses the constructor that records no thread.
        SENTINEL = new ThreadOwner(0);
    }

    public ThreadOwner(int unused) {
    }

    public ThreadOwner() {
        Thread thread = Thread.currentThread();
        // The current thread is stored through the shared atomic helper rather than a plain field
        // write.
        FutureBase.ATOMIC_HELPER.putThread(this, thread);
    }
}
