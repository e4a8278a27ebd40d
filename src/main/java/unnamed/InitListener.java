package unnamed;

/** Told when an initialization finished or failed (see CallbackRunner). */
public interface InitListener {
    void onInitialized();

    void onInitFailed();
}
