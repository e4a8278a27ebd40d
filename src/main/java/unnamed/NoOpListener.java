/*
 * Declares no members of its own and relies only on what Listener provides.
 */
package unnamed;

public final class NoOpListener implements Listener {
}
