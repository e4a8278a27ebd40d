package unnamed;

/**
 * Receives a load result together with the media source it belongs to.
 */
public interface ResultListener {
    void onResult(MediaSource mediaSource, LoadResult loadResult);
}
