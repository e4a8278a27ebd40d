package unnamed;

import android.os.Message;

/**
 * A pooled holder of one handler message; sending returns the holder to PlayerMessagePool.
 */
public final class PlayerMessage {
    public Message msg;

    public void sendToTarget() {
        Message message = msg;
        if (message != null) {
            message.sendToTarget();
        }
        PlayerMessagePool.recycle(this);
    }
}
