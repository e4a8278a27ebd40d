package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's message handler with a small pool of reusable message holders.
 */
public final class PlayerMessagePool {
    private static final List<PlayerMessage> pool = new ArrayList<>(50);

    public final Handler handler;

    public PlayerMessagePool(Handler handler) {
        this.handler = handler;
    }

    public static PlayerMessage obtain() {
        synchronized (pool) {
            return pool.isEmpty() ? new PlayerMessage() : pool.remove(pool.size() - 1);
        }
    }

    public static void recycle(PlayerMessage message) {
        message.msg = null;
        synchronized (pool) {
            if (pool.size() < 50) {
                pool.add(message);
            }
        }
    }

    public boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * Posts a player event; the handler receives it as message obj with what = the event kind.
     */
    public boolean post(NoisyEvent event) {
        Message message = handler.obtainMessage(event.kind, event);
        return handler.sendMessage(message);
    }

}
