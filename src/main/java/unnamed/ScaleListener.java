package unnamed;

/**
 * Told when the playback speed changes.
 */
public interface ScaleListener {
    void onScaleChanged(float scale);
}
