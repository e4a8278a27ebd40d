package unnamed;

/** What a seek filter looks at: the state of one seek (SeekSession implements it). */
public interface SeekContext {
}
