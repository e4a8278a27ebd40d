package unnamed;

/**
 * Receives a load result together with the media source it belongs to.
 */
public interface ResultListener {
    void onResult(MediaSource mediaSource, LoadResult loadResult);

    /** Hands a result (e.g. an activity result) to the listener; listeners that take one override it. */
    default void deliver(Object result) {
    }
}
