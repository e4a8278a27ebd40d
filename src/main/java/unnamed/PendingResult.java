package unnamed;

/** A ListenableFuture: Future plus addListener(Runnable, Executor). */
public interface PendingResult extends ExecutableFuture {
}
