package unnamed;

/**
 * Handles key input.
 */
public interface KeyHandler {
    void handle(KeyInput input);
}
