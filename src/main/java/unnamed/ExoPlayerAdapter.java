package unnamed;

/**
 * A player view's connection to its listener.
 */
public class ExoPlayerAdapter {
    public PlaybackListener listener;
}
