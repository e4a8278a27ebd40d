/*
 * Completes the dispatcher for status codes 3, 4 and 5 and reports them as handled; other statuses
 * and all exceptions return false.
 */
package unnamed;

public final class TaskFailureListener implements ResultListener4 {
    public final Dispatcher completer;

    public TaskFailureListener(Dispatcher completer) {
        this.completer = completer;
    }

    @Override
    public final boolean onException(Exception exception) {
        return false;
    }

    @Override
    public final boolean onStatus(StatusResult status) {
        int code = status.code;
        boolean handled = (code == 3 || code == 4 || code == 5);
        if (handled) {
            completer.complete(status.value);
        }

        return handled;
    }
}
