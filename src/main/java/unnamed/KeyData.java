package unnamed;

/** The pending result of reading a key's data. */
public interface KeyData extends ExecutableFuture {
}
