package unnamed;

/**
 * The state of one renderer of a player session: mode is its current mode (0 disabled).
 */
public class RendererState {
    public byte mode;
}
