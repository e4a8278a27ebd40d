package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Pair;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * The notifications captured by NotificationListener, and the "Notification" data source that
 * shows them.
 *
 * notificationGroups holds one deque per package, newest group first; each deque holds
 * Pair(StatusBarNotification, icon resource id), newest first. iconBitmapCache maps
 * "package@resId" to OutlineColors(icon bitmap, brightest grey level or -1, notification colour).
 * pictureCache maps a notification key to its big picture, messageImageCache a message image URI
 * to the decoded image. The other names are the same objects under the names some callers use.
 */
public class NotificationStore extends WidgetConfig {
    public static final ConcurrentLinkedDeque notificationGroups = new ConcurrentLinkedDeque();
    public static final ConcurrentHashMap iconBitmapCache = new ConcurrentHashMap();
    public static final ConcurrentHashMap pictureCache = new ConcurrentHashMap();
    public static final ConcurrentHashMap messageImageCache = new ConcurrentHashMap();

    public static final ConcurrentLinkedDeque queues = notificationGroups;
    public static final ConcurrentHashMap outlines = iconBitmapCache;
    public static final ConcurrentHashMap notificationImageCache = pictureCache;
    public static final ConcurrentLinkedDeque primaryCache = notificationGroups;
    public static final ConcurrentHashMap secondaryCache = iconBitmapCache;
    public static final ConcurrentHashMap tertiaryCache = pictureCache;
    public static final ConcurrentHashMap quaternaryCache = messageImageCache;

    // The content last built, reused while nothing changed.
    public Object cache;
    public DateFormatter dateFormatter;

    /**
     * The text of a notification: "title: text", or with longForm the expanded text (big text,
     * inbox lines or the last message) under the title. Empty when it has neither.
     */
    public static CharSequence getNotificationText(Context context, StatusBarNotification notification, boolean longForm) {
        Bundle extras = notification.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        if (longForm) {
            CharSequence bigText = extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
            CharSequence[] lines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            if (!TextUtils.isEmpty(bigText)) {
                text = bigText;
            } else if (lines != null && lines.length > 0) {
                text = TextUtils.join("\n", lines);
            }
        }
        if (TextUtils.isEmpty(text)) {
            text = notification.getNotification().tickerText;
        }
        if (TextUtils.isEmpty(title)) {
            return text == null ? "" : text;
        }
        if (TextUtils.isEmpty(text)) {
            return title;
        }
        return TextUtils.concat(title, longForm ? "\n" : ": ", text);
    }

    private static CharSequence appLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info);
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /**
     * One line per package with notifications, newest first: the newest notification's text
     * after the app name, and how many are waiting when there are several. Each line is a link
     * to "notification://" and its package, which opens the popup of its notifications.
     */
    @Override
    public WidgetContent buildContent(Context context, LocalDateTime time) {
        List lines = new ArrayList();
        Iterator it = notificationGroups.iterator();
        while (it.hasNext()) {
            ConcurrentLinkedDeque group = (ConcurrentLinkedDeque) it.next();
            Pair head = (Pair) group.peekFirst();
            if (head == null) {
                continue;
            }
            StatusBarNotification notification = (StatusBarNotification) head.first;
            if (notification.getPackageName().equals(context.getPackageName())) {
                continue;
            }
            CharSequence text = getNotificationText(context, notification, false);
            StringBuilder line = new StringBuilder();
            line.append(appLabel(context, notification.getPackageName()));
            int count = group.size();
            if (count > 1) {
                line.append(" (").append(count).append(')');
            }
            if (text.length() > 0) {
                line.append(": ").append(text);
            }
            SpannableString link = new SpannableString(line);
            link.setSpan(new URLSpan("notification://" + notification.getPackageName()), 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            lines.add(link);
        }
        if (lines.isEmpty()) {
            return new WidgetContent(false, false, "", lines);
        }
        return new WidgetContent(true, false, "", lines);
    }
}
