/*
 * Abstract base that joins AbstractSession with the SessionHandler interface and adds no members.
 */
package unnamed;

public abstract class SessionBase extends AbstractSession implements SessionHandler {}
