package unnamed;

/** Told how launching an intent went. */
public interface LaunchListener {
    /** The result code of a deferred launch (5 opened, 6 no activity). */
    void onResult(int resultCode);

    void onLaunchResult(boolean launched);
}
