package unnamed;

/** The pending result of a key operation (creating, deriving or wrapping a key). */
public interface KeyTemplate extends ExecutableFuture {
}
