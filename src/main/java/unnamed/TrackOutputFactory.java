package unnamed;

/** The selection parameters tracks are chosen by. */
public interface TrackOutputFactory {
}
