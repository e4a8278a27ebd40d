package unnamed;

/** Creates one entry per track of a group. */
public interface TrackFactory {
    Track createTracks(int rendererIndex, TrackRequest trackGroup, int[] support);
}
