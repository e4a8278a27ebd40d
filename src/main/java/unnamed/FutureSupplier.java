package unnamed;

/** Starts a load and returns its result. */
public interface FutureSupplier {
    PendingResult loadBanner();
}
