package unnamed;

/** Told when an intent was launched for an ad click. */
public interface LaunchCallback {
    void onLaunched();
}
