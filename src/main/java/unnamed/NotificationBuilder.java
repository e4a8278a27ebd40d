/*
 * Keeps notification fields in a mutable Notification and public fields, and build() copies them
 * into a platform Notification.Builder for the channel. Flags set through setFlag drive ongoing,
 * auto-cancel, only-alert-once and the full-screen priority, and are OR-ed into the result. Fields
 * are read only in build, so set them all before calling it.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Collects the parts of a notification for one channel; notification holds the base fields (icon,
 * ticker, when, flags) set directly, build() adds the rest.
 */
public final class NotificationBuilder {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public PendingIntent fullScreenIntent;
    public String category;
    public int visibility = Notification.VISIBILITY_PRIVATE;
    public boolean localOnly;
    public boolean showWhen = true;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // The timestamp is taken at construction, not at build; assign notification.when to change
        // it.
        this.notification.when = System.currentTimeMillis();
    }

    /**
     * Long texts are cut to 5120 characters, as the notification service would reject them.
     */
    public static CharSequence limitCharSequenceLength(CharSequence text) {
        // Null passes through unchanged; e.g. a 6000-character text returns its first 5120
        // characters.
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public void setFlag(int mask, boolean value) {
        // Setting ORs the mask in, clearing ANDs with its complement; e.g. flags 0b0011 with mask
        // 0b0010 cleared gives 0b0001.
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    public Notification build() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setTicker(notification.tickerText)
                .setWhen(notification.when)
                .setShowWhen(showWhen)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setCategory(category)
                .setVisibility(visibility)
                .setLocalOnly(localOnly)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
        // The high-priority flag is only used when there is a full-screen intent, as its
        // high-priority argument.
        if (fullScreenIntent != null) {
            builder.setFullScreenIntent(fullScreenIntent, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0);
        }
        Notification built = builder.build();
        // OR-ing the stored flags back keeps every bit set through setFlag, including bits that
        // none of the builder calls above maps.
        built.flags |= notification.flags;
        return built;
    }
}
