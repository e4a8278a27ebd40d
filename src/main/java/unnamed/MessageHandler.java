package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * Main-looper handler of the local broadcast hub (type 1): message 1 drains the pending
 * deliveries the hub queued in its third list and hands each intent to the receivers matched
 * for it, skipping receivers unregistered in the meantime.
 */
public final class MessageHandler extends Handler {
    public final BroadcastSender owner;
    public final byte type;

    public MessageHandler(BroadcastSender owner, Looper looper, byte type) {
        super(looper);
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            super.handleMessage(msg);
            return;
        }
        executePendingBroadcasts();
    }

    public void executePendingBroadcasts() {
        while (true) {
            ActionModeCallback[] records;
            synchronized (owner.second) {
                ArrayList pending = (ArrayList) owner.third;
                int size = pending.size();
                if (size <= 0) {
                    return;
                }
                records = (ActionModeCallback[]) pending.toArray(new ActionModeCallback[size]);
                pending.clear();
            }
            for (ActionModeCallback record : records) {
                ArrayList receivers = record.receivers;
                int count = receivers.size();
                for (int i = 0; i < count; i++) {
                    BroadcastEntry entry = (BroadcastEntry) receivers.get(i);
                    if (!entry.dead) {
                        entry.receiver.onReceive((Context) owner.first, record.intent);
                    }
                }
            }
        }
    }
}
