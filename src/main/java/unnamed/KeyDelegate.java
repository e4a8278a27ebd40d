package unnamed;

/**
 * Where a key handler passes key input on to.
 */
public interface KeyDelegate {
    void handle(KeyInput input);
}
