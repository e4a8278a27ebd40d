package unnamed;

/**
 * A video renderer: its frame release control and the format of its input.
 */
public class VideoRenderer {
    /** Controls when frames are released. */
    public static final class ReleaseControl {
        public final FrameReleaseState releaseState = new FrameReleaseState();
    }

    public final ReleaseControl releaseControl = new ReleaseControl();
    public Object inputFormat;
    public boolean surfaceReadyNotified;
    public int renderedFrames;
    public int droppedFrames;
    public int codecRefreshes;

    /** Reconfigures the codec for the format (counted, as there is no codec here). */
    public void refreshCodec(Object format) {
        inputFormat = format;
        codecRefreshes++;
    }

    public void updateFrameCounters(int dropped, int rendered) {
        droppedFrames += dropped;
        renderedFrames += rendered;
    }

    public void updateDroppedBufferCounters(int skipped, int dropped) {
        droppedFrames += dropped;
    }
}
