/*
 * Contract for a call that can be executed, cancelled and report failure.
 */
package unnamed;

import java.io.IOException;

public interface CancellableCall {
    void cancel();

    void execute();

    void notifyFailure(RealCall realCall, IOException exception);

    CallRequest getRequest();
}
