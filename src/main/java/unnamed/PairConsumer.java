package unnamed;

import android.service.notification.StatusBarNotification;
import android.util.Pair;

import com.oblavel.lockscreen.NotificationListener;

import java.util.function.Consumer;

/**
 * Cleans up after a tracked notification (a Pair(notification, icon id)) that is removed
 * (kinds 1 and 2) or replaced by a newer posting (kind 3): its decoded message images go, and a
 * removed one also loses its picture.
 */
public final class PairConsumer implements Consumer {
    public final NotificationListener listener;
    public final byte kind;

    public PairConsumer(NotificationListener listener, byte kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void accept(Object o) {
        StatusBarNotification notification = (StatusBarNotification) ((Pair) o).first;
        NotificationListener.clearMessageImages(notification);
        if (kind != 3) {
            NotificationStore.pictureCache.remove(notification.getKey());
        }
    }
}
