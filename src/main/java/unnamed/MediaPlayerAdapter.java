package unnamed;

/**
 * A MediaPlayer-based view: its listeners, where track metadata goes, and the last video bit
 * rate read.
 */
public class MediaPlayerAdapter {
    public PlaybackListener listener;
    public PlaybackListener playbackListener;
    public MetadataSink sink;
    public int bitRate;
}
