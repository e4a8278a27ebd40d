package unnamed;

/** A future that takes the outcome of its source future once that one is settled. */
public class ForwardingFuture extends ListenableResult {
    public ListenableResult source;

    /** Copies the settled outcome of the source into this future. */
    public void forwardFrom(ListenableResult settled) {
        if (settled.isCancelled()) {
            cancel(false);
            return;
        }
        try {
            set(settled.get());
        } catch (java.util.concurrent.ExecutionException e) {
            setException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            setException(e);
        }
    }
}
