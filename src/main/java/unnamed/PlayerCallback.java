/*
 * Receives progress, result, start and failure notifications. Pause and stop have empty defaults,
 * so implementers may skip them.
 */
package unnamed;

public interface PlayerCallback {
    void onProgress(int progress, long totalLength);

    void onResult(Event event, Response response);

    void onStart();

    default void onPause() {}

    void onFailure(Buffer2 data) throws RequestException;

    default void onStop() {}
}
