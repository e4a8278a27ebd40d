package unnamed;

/** Marker of the immutable sequences (the shared empty-sequence sentinel). */
public final class SeqMarker {
}
