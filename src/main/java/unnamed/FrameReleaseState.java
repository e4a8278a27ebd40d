package unnamed;

/**
 * Frame release timing of a video renderer: playback speed and the frame rate it gives.
 */
public final class FrameReleaseState {
    public float playbackSpeed = 1.0f;
    public float formatFrameRate = -1;
    public float frameRate = -1;

    /**
     * Recomputes the release frame rate from the format frame rate and the speed.
     */
    public void updateFrameRate(boolean forceUpdate) {
        float rate = formatFrameRate > 0 ? formatFrameRate * playbackSpeed : -1;
        if (forceUpdate || rate != frameRate) {
            frameRate = rate;
        }
    }
}
