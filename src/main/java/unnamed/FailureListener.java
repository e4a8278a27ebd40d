package unnamed;

/** Told of a failure: a failed task or a failed connection. Both default to doing nothing. */
public interface FailureListener {
    default void onFailure(Exception e) {
    }

    default void onConnectionFailed(ConnectionStatus result) {
    }
}
