package unnamed;

/**
 * An action run when something is clicked.
 */
public interface ClickAction {
}
