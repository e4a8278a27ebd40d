package unnamed;

/** A source of media to play, split into periods that load its data. */
public interface MediaSource {
}
