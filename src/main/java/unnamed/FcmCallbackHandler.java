/*
 * Acts on one task result, with the constructor's mode choosing what to do. In mode 0 it schedules
 * a token registration with no delay, but only when messaging.e.l() is true, the holder has a
 * token and the registration has not started. Any other mode logs a non-null result's payload and
 * then calls messaging.f().
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FcmCallbackHandler implements SuccessListener {
    public final byte mode;
    public final FirebaseMessaging messaging;

    public FcmCallbackHandler(FirebaseMessaging messaging, byte mode) {
        this.mode = mode;
        this.messaging = messaging;
    }

    @Override
    public final void onResult(Object result) {
        byte mode = this.mode;
        FirebaseMessaging messaging = this.messaging;
        switch (mode) {
            case 0:
                TokenRegistration tokenRegistration = (TokenRegistration) result;
                if (messaging.e.l() && tokenRegistration.holder.getToken() != null) {
                    boolean running;
                    // The started flag is read under the registration's own lock.
                    synchronized (tokenRegistration) {
                        running = tokenRegistration.started;
                    }
                    if (!running) {
                        tokenRegistration.schedule(0L);
                    }
                }
                break;
            default:
                ExtractedResult extractedResult = (ExtractedResult) result;
                if (extractedResult != null) {
                    SystemMessageJob.log(extractedResult.payload);
                    messaging.f();
                }
                break;
        }
    }
}
