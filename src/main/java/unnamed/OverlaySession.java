package unnamed;

/**
 * An overlay shown over an ad web view; close() ends it.
 */
public interface OverlaySession {
    void close();
}
