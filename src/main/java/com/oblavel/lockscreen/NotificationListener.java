/*
 * Listens to the system notification stream and turns each accepted notification into cached
 * lock-screen data in NotificationStore: a tinted icon bitmap, an optional picture, and an entry
 * in a list of per-package groups. Live posts arrive through onNotificationPosted. Once the
 * listener connects, every active notification is replayed through the same handleNotification
 * path with isNew false. After the shared caches change, a local broadcast whose action is this
 * class's name names the affected package. Removals walk the same groups and drop entries and
 * cached pictures. A static instance, set on bind and cleared on unbind or destroy, lets
 * findActiveMediaController query media sessions from outside the service.
 */
package com.oblavel.lockscreen;

import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

import unnamed.BroadcastSender;
import unnamed.NotificationMatcher;
import unnamed.NotificationStore;
import unnamed.OrderingComparator;
import unnamed.OutlineColors;
import unnamed.PairConsumer;

public class NotificationListener extends NotificationListenerService {
    /**
     * Media sessions from these packages are skipped when choosing the active controller, whatever
     * their playback state.
     */
    public static final HashSet ignoredMediaPackages = new HashSet(Arrays.asList("com.google.android.googlequicksearchbox", "com.skype.raider", "com.microsoft.teams", "com.android.server.telecom", "com.ss.android.ugc.aweme.mobile"));
    /**
     * Transport notifications from these packages are not accepted on their category alone; they
     * pass only with a ticker, title or template, like any other notification.
     */
    public static final HashSet musicPackages = new HashSet(Arrays.asList("com.google.android.apps.youtube.music", "com.spotify.music"));
    /**
     * Static handle to the bound service; while it is null, findActiveMediaController queries
     * nothing and returns null.
     */
    public static NotificationListener instance = null;
    /**
     * Package of the session last found playing; among sessions that are not playing, one from
     * this package is returned at once.
     */
    public static String lastMediaPackage = "";
    /**
     * Large icon of each package's latest transport notification, keyed by package name; the entry
     * is removed when such a notification has no large icon.
     */
    public static final ConcurrentHashMap iconCache = new ConcurrentHashMap();
    /**
     * Empty, so the category check in handleNotification never skips a notification.
     */
    public final List ignoredCategories = Arrays.asList(new String[0]);
    /**
     * Filled in onCreate; notifications from these packages never reach the icon cache, the
     * picture cache or the groups.
     */
    public final ArrayList blockedPackages = new ArrayList();
    /**
     * True between onListenerConnected and onListenerDisconnected; getActiveNotifications is only
     * called while it is true.
     */
    public boolean listenerConnected = false;

    /**
     * Removes from NotificationStore.messageImageCache each JPEG message image that
     * handleNotification may have cached for this notification. It uses the same key, the URI's
     * string form. Messages whose type is not image/jpeg or that have no URI are ignored, and a
     * notification without the messages extra changes nothing.
     */
    public static void clearMessageImages(StatusBarNotification statusBarNotification) {
        Parcelable[] parcelableArray = statusBarNotification.getNotification().extras.getParcelableArray("android.messages");
        if (parcelableArray != null) {
            for (int length = parcelableArray.length - 1; length >= 0; length--) {
                Bundle bundle = (Bundle) parcelableArray[length];
                if ("image/jpeg".equals(bundle.getString("type"))) {
                    Uri uri = (Uri) bundle.get("uri");
                    if (uri != null) {
                        ConcurrentHashMap concurrentHashMap = NotificationStore.messageImageCache;
                        concurrentHashMap.remove(uri.toString());
                        uri.toString();
                        concurrentHashMap.size();
                    }
                }
            }
        }
    }

    /**
     * Draws the drawable into a new ARGB bitmap capped at 100 px on each side, scaling it into
     * those bounds; e.g. a 192 x 48 drawable becomes a 100 x 48 bitmap. Callers must make sure the
     * intrinsic width and height are positive, since createBitmap throws on a zero or negative
     * size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap createBitmap = Bitmap.createBitmap(Math.min(drawable.getIntrinsicWidth(), 100), Math.min(drawable.getIntrinsicHeight(), 100), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return createBitmap;
    }

    /**
     * Picks the media session the lock screen should follow. Sessions from ignoredMediaPackages
     * are skipped. The first session in state 3 (PlaybackState.STATE_PLAYING) wins and is
     * remembered in lastMediaPackage. Sessions that are stopped (1), in error (7) or have no state
     * (0, also used when getPlaybackState is null) are skipped. Any other session becomes the
     * fallback, and one from lastMediaPackage is returned at once. E.g. with paused A then paused
     * B, lastMediaPackage A returns A, while lastMediaPackage C returns B, the last fallback seen.
     */
    public static MediaController findActiveMediaController() {
        MediaController mediaController = null;
        try {
            if (instance != null) {
                // getActiveSessions needs this listener component to be enabled for notification
                // access; an exception here lands in the catch below, which shows a short toast
                // and returns the fallback found so far.
                List<MediaController> activeSessions = ((MediaSessionManager) instance.getSystemService("media_session")).getActiveSessions(new ComponentName(instance, NotificationListener.class));
                activeSessions.size();
                for (MediaController candidate : activeSessions) {
                    PlaybackState playbackState = candidate.getPlaybackState();
                    candidate.getPackageName();
                    Objects.toString(playbackState);
                    if (ignoredMediaPackages.contains(candidate.getPackageName())) {
                        continue;
                    }
                    int state = playbackState != null ? playbackState.getState() : 0;
                    if ("com.google.android.youtube".equals(candidate.getPackageName()) && state == 1) {
                        continue;
                    }
                    if (state == 3) {
                        lastMediaPackage = candidate.getPackageName();
                        return candidate;
                    }
                    if (state == 7 || state == 0 || state == 1) {
                        continue;
                    }
                    mediaController = candidate;
                    if (candidate.getPackageName().equals(lastMediaPackage)) {
                        return candidate;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(instance, "Init media failed", 0).show();
        }
        return mediaController;
    }

    /**
     * Filters a posted or replayed notification, builds or reuses its icon bitmap, caches any
     * picture, files it into the per-package group list and broadcasts the change. isNew is true
     * for live posts and false for the replay in processActiveNotifications, and this changes
     * where entries are placed. A notification is dropped silently when a filter fails, when its
     * icon drawable has no width, or when no icon bitmap results. Exceptions in the main work are
     * caught and printed, and no broadcast is sent then.
     */
    public final void handleNotification(StatusBarNotification statusBarNotification, boolean isNew) {
        Notification notification = statusBarNotification.getNotification();
        Bundle bundle = notification.extras;
        String template = bundle.getString("android.template");
        statusBarNotification.getId();
        Objects.toString(notification.tickerText);
        statusBarNotification.getPackageName();
        int visibility = statusBarNotification.getNotification().visibility;
        statusBarNotification.isClearable();
        notification.getChannelId();
        statusBarNotification.getPostTime();
        Objects.toString(bundle.getCharSequence("android.title"));
        Objects.toString(bundle.getCharSequence("android.text"));
        Objects.toString(notification.contentIntent);
        statusBarNotification.getKey();
        // Secret notifications are never shown. The next
        // checks skip this app's own alarm notifications, WhatsApp ones without a template, and
        // Outlook ones with neither a content intent nor a template.
        if (notification.visibility != Notification.VISIBILITY_SECRET) {
            if (!statusBarNotification.getPackageName().equals(getPackageName()) || !"alarm".equals(notification.category)) {
                if (!statusBarNotification.getPackageName().startsWith("com.whatsapp") || template != null) {
                    if (!statusBarNotification.getPackageName().equals("com.microsoft.office.outlook") || notification.contentIntent != null || template != null) {
                        // The large icon stands in when there is no small icon; with neither, the
                        // package's activity icon is looked up later.
                        Icon icon = notification.getSmallIcon();
                        if (icon == null) {
                            icon = notification.getLargeIcon();
                        }
                        // From API 28 only a resource-type Icon
                        // yields an id; bitmap or URI icons give 0. Older versions read the
                        // "android.icon" extra.
                        int resId = Build.VERSION.SDK_INT >= 28 ? ((icon != null && icon.getType() == Icon.TYPE_RESOURCE) ? icon.getResId() : 0) : bundle.getInt("android.icon");
                        // Transport notifications refresh iconCache before the remaining filters
                        // run, so a media notification that is dropped afterwards has still
                        // updated the cached large icon.
                        if ("transport".equals(notification.category)) {
                            MediaController mediaController = findActiveMediaController();
                            // New posts always refresh the entry; replayed ones do so only when
                            // they come from the package of the current media controller.
                            if (isNew || (!isNew && mediaController != null && statusBarNotification.getPackageName().equals(mediaController.getPackageName()))) {
                                Icon largeIcon = notification.getLargeIcon();
                                if (largeIcon != null) {
                                    try {
                                        Context applicationContext = getApplicationContext();
                                        // The icon is loaded in the posting package's context so
                                        // its resources resolve; if that package cannot be found,
                                        // the stack trace is printed and the old entry stays.
                                        iconCache.put(statusBarNotification.getPackageName(), largeIcon.loadDrawable(applicationContext.createPackageContext(statusBarNotification.getPackageName(), 0)));
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    iconCache.remove(statusBarNotification.getPackageName());
                                }
                            }
                        }
                        if (!this.ignoredCategories.contains(notification.category) && !this.blockedPackages.contains(statusBarNotification.getPackageName())) {
                            // A notification passes if it has a ticker, a title or a template, or
                            // is a transport notification from a package outside musicPackages.
                            // E.g. a Spotify transport notification with no title, ticker or
                            // template is dropped.
                            if (notification.tickerText != null || bundle.getCharSequence("android.title") != null || ("transport".equals(notification.category) && !musicPackages.contains(statusBarNotification.getPackageName())) || template != null) {
                                // Gmail's notification with id 0 and Outlook's with id 1 are
                                // skipped.
                                if (statusBarNotification.getId() != 0 || !"com.google.android.gm".equals(statusBarNotification.getPackageName())) {
                                    if (statusBarNotification.getId() != 1 || !"com.microsoft.office.outlook".equals(statusBarNotification.getPackageName())) {
                                        String packageName = statusBarNotification.getPackageName();
                                        try {
                                            // Icons are cached per package and resource id, e.g.
                                            // "com.example.app@2131230890". Every bitmap or URI
                                            // icon gives resId 0, so all such icons of one package
                                            // share the key "package@0", and the first one cached
                                            // is reused for the rest.
                                            String cacheKey = packageName + "@" + resId;
                                            OutlineColors outlineColors = (OutlineColors) NotificationStore.iconBitmapCache.get(cacheKey);
                                            Bitmap bitmap;
                                            // On a cache miss the icon is loaded, tinted and
                                            // cached; on a hit the cached bitmap is reused and
                                            // none of the tinting and measuring below runs again.
                                            if (outlineColors == null) {
                                                Drawable iconDrawable;
                                                if (icon == null) {
                                                    // With no icon at all, the activity icon is resolved
                                                    // through an intent whose action is the package
                                                    // name; a lookup failure reaches the outer catch and
                                                    // the notification is dropped.
                                                    iconDrawable = getApplicationContext().getPackageManager().getActivityIcon(new Intent(statusBarNotification.getPackageName()));
                                                } else {
                                                    iconDrawable = icon.loadDrawable(getApplicationContext().createPackageContext(statusBarNotification.getPackageName(), 0));
                                                }
                                                int color = notification.color;
                                                if (iconDrawable != null) {
                                                    // A drawable without a positive intrinsic width ends
                                                    // handling at once: nothing is cached, grouped or
                                                    // broadcast.
                                                    if (iconDrawable.getIntrinsicWidth() <= 0) {
                                                        return;
                                                    }
                                                    if (color != 0) {
                                                        // Dark accent colours are replaced by light grey
                                                        if (Color.red(color) < 101 && Color.green(color) < 101 && Color.blue(color) < 101) {
                                                            // E.g. accent 0xFF203040 has channels 32, 48 and 64,
                                                            // all below 101, so it is replaced; 0xFF806040 keeps
                                                            // its colour because its red is 128.
                                                            color = -3355444;
                                                        }
                                                        // The tint is applied before drawing, so the cached
                                                        // bitmap already carries the accent colour.
                                                        iconDrawable.setTint(color);
                                                    }
                                                    bitmap = drawableToBitmap(iconDrawable);
                                                } else {
                                                    bitmap = null;
                                                }
                                                if (bitmap != null) {
                                                    int maxRed;
                                                    // Without an accent colour the icon keeps its own
                                                    // colours, and a desaturated copy is measured
                                                    // instead. In that grey copy the red channel equals
                                                    // the brightness, so maxRed records the brightest
                                                    // pixel.
                                                    if (color == 0) {
                                                        ColorMatrix colorMatrix = new ColorMatrix();
                                                        colorMatrix.setSaturation(0.0f);
                                                        iconDrawable.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                                                        Bitmap grayBitmap = drawableToBitmap(iconDrawable);
                                                        maxRed = -1;
                                                        for (int y = 0; y < grayBitmap.getHeight(); y++) {
                                                            for (int x = 0; x < grayBitmap.getWidth(); x++) {
                                                                int pixel = grayBitmap.getPixel(x, y);
                                                                if (Color.red(pixel) > maxRed) {
                                                                    maxRed = Color.red(pixel);
                                                                }
                                                                // A pixel that is opaque white (-1) in the grey copy
                                                                // is set to -65794 at the same position in the
                                                                // colour bitmap, so it no longer equals -1 there.
                                                                if (pixel == -1) {
                                                                    bitmap.setPixel(x, y, -65794);
                                                                }
                                                            }
                                                        }
                                                        // An almost black icon is painted white
                                                        if (maxRed < 16) {
                                                            // E.g. a black glyph gives maxRed 0, so every pixel
                                                            // that is not 0 becomes -1 and maxRed is set to 255.
                                                            // An icon whose brightest grey pixel has red 16 is
                                                            // left as it is.
                                                            for (int y = 0; y < bitmap.getHeight(); y++) {
                                                                for (int x = 0; x < bitmap.getWidth(); x++) {
                                                                    if (bitmap.getPixel(x, y) != 0) {
                                                                        bitmap.setPixel(x, y, -1);
                                                                    }
                                                                }
                                                            }
                                                            maxRed = 255;
                                                        }
                                                    } else {
                                                        // With an accent colour no brightness is measured
                                                        // and maxRed stays -1.
                                                        maxRed = -1;
                                                    }
                                                    ConcurrentHashMap concurrentHashMap = NotificationStore.iconBitmapCache;
                                                    // The entry stores the bitmap, the measured maxRed
                                                    // and the notification's original colour, taken
                                                    // before any dark-colour replacement; later cache
                                                    // hits read the bitmap back from its first field.
                                                    concurrentHashMap.put(cacheKey, new OutlineColors(bitmap, maxRed, notification.color));
                                                    bitmap.getWidth();
                                                    bitmap.getHeight();
                                                    concurrentHashMap.size();
                                                }
                                            } else {
                                                bitmap = (Bitmap) outlineColors.first;
                                            }
                                            // Only with an icon bitmap does the notification go on
                                            // to be cached, grouped and broadcast; without one it
                                            // falls through to the end with no broadcast.
                                            if (bitmap != null) {
                                                Bitmap picture;
                                                // Decorated custom-view notifications get a picture
                                                // rendered from their RemoteViews, which prefers the
                                                // expanded bigContentView over contentView; a failed
                                                // render leaves no picture.
                                                if ("android.app.Notification$DecoratedCustomViewStyle".equals(template)) {
                                                    RemoteViews remoteViews = statusBarNotification.getNotification().bigContentView != null ? statusBarNotification.getNotification().bigContentView : statusBarNotification.getNotification().contentView;
                                                    if (remoteViews != null) {
                                                        try {
                                                            picture = renderRemoteViews(remoteViews);
                                                        } catch (Exception e) {
                                                            picture = null;
                                                        }
                                                    } else {
                                                        picture = null;
                                                    }
                                                } else if (statusBarNotification.getPackageName().startsWith("com.whatsapp")) {
                                                    Parcelable[] parcelableArray = bundle.getParcelableArray("android.messages");
                                                    picture = null;
                                                    if (parcelableArray != null) {
                                                        for (int length = parcelableArray.length - 1; length >= 0; length--) {
                                                            Bundle message = (Bundle) parcelableArray[length];
                                                            CharSequence text = (CharSequence) message.get("text");
                                                            message.getString("sender");
                                                            Objects.toString(text);
                                                            if ("image/jpeg".equals(message.getString("type"))) {
                                                                Uri uri = (Uri) message.get("uri");
                                                                if (uri != null && !NotificationStore.messageImageCache.containsKey(uri.toString())) {
                                                                    ContentResolver contentResolver = getContentResolver();
                                                                    // An IOException while opening or decoding leaves
                                                                    // this message without a picture; the remaining
                                                                    // messages are still tried.
                                                                    try (InputStream openInputStream = contentResolver.openInputStream(uri)) {
                                                                        picture = BitmapFactory.decodeStream(openInputStream);
                                                                    } catch (IOException e) {
                                                                        e.printStackTrace();
                                                                        picture = null;
                                                                    }
                                                                    if (picture != null) {
                                                                        ConcurrentHashMap concurrentHashMap = NotificationStore.messageImageCache;
                                                                        concurrentHashMap.put(uri.toString(), picture);
                                                                        concurrentHashMap.size();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // Other notifications use the bitmap in the
                                                    // android.picture extra, which big-picture style
                                                    // notifications carry.
                                                    picture = (Bitmap) bundle.getParcelable("android.picture");
                                                }
                                                if (picture != null) {
                                                    statusBarNotification.getKey();
                                                    // Pictures are keyed by the notification key, which
                                                    // onNotificationRemoved also uses to drop them.
                                                    NotificationStore.pictureCache.put(statusBarNotification.getKey(), picture);
                                                }
                                                // A when of 0 falls back to the post time; the same
                                                // rule gives latestWhen for the head of the first
                                                // group.
                                                long when = notification.when == 0 ? statusBarNotification.getPostTime() : notification.when;
                                                ConcurrentLinkedDeque groups = NotificationStore.notificationGroups;
                                                // latestWhen comes from the head entry of the first
                                                // group in the list and stays 0 when there are no
                                                // groups, so a new post with any positive time
                                                // counts as newer.
                                                ConcurrentLinkedDeque firstGroup = (ConcurrentLinkedDeque) groups.peekFirst();
                                                long latestWhen = 0;
                                                if (firstGroup != null) {
                                                    StatusBarNotification first = (StatusBarNotification) ((Pair) firstGroup.peekFirst()).first;
                                                    if (first != null) {
                                                        long firstWhen = first.getNotification().when;
                                                        latestWhen = firstWhen == 0 ? first.getPostTime() : firstWhen;
                                                    }
                                                }
                                                // Every entry in a group comes from the package of
                                                // the group's head entry. The loop looks for this
                                                // package's group and creates a new one only when
                                                // none exists, so each package has at most one
                                                // group.
                                                Iterator it = groups.iterator();
                                                while (true) {
                                                    if (!it.hasNext()) {
                                                        ConcurrentLinkedDeque newGroup = new ConcurrentLinkedDeque();
                                                        // A new post from another app starts a group at the
                                                        // front of the list; replayed notifications and this
                                                        // app's own posts start a group at the end.
                                                        if (isNew && !statusBarNotification.getPackageName().equals(getPackageName())) {
                                                            newGroup.push(Pair.create(statusBarNotification, Integer.valueOf(resId)));
                                                            groups.push(newGroup);
                                                            break;
                                                        }
                                                        newGroup.add(Pair.create(statusBarNotification, Integer.valueOf(resId)));
                                                        groups.add(newGroup);
                                                        break;
                                                    }
                                                    ConcurrentLinkedDeque group = (ConcurrentLinkedDeque) it.next();
                                                    Pair pair = (Pair) group.peekFirst();
                                                    if (pair != null && ((StatusBarNotification) pair.first).getPackageName().equals(statusBarNotification.getPackageName())) {
                                                        if (statusBarNotification.getPackageName().startsWith("com.whatsapp")) {
                                                            // For WhatsApp, the entries this matcher selects are
                                                            // passed to the consumer first, while they are still
                                                            // in the group.
                                                            group.stream().filter(new NotificationMatcher(statusBarNotification, (byte) 6)).forEach(new PairConsumer(this, (byte) 3));
                                                        }
                                                        // The matcher decides which existing entries are
                                                        // dropped before the incoming one is inserted.
                                                        group.removeIf(new NotificationMatcher(statusBarNotification, (byte) 0));
                                                        // Replays append to the tail, so the active
                                                        // notifications keep the order the comparator gave
                                                        // them in processActiveNotifications.
                                                        if (!isNew) {
                                                            group.add(Pair.create(statusBarNotification, Integer.valueOf(resId)));
                                                        } else if (when > latestWhen) {
                                                            group.push(Pair.create(statusBarNotification, Integer.valueOf(resId)));
                                                            if (group.size() > 10) {
                                                                group.removeLast();
                                                            }
                                                            // Unless the post is this app's own, the group moves
                                                            // to the front of the list; the loop breaks right
                                                            // after, so the iterator is not used again after the
                                                            // move.
                                                            if (!statusBarNotification.getPackageName().equals(getPackageName())) {
                                                                it.remove();
                                                                groups.offerFirst(group);
                                                            }
                                                        } else if (!group.stream().anyMatch(new NotificationMatcher(statusBarNotification, (byte) 1))) {
                                                            group.push(Pair.create(statusBarNotification, Integer.valueOf(resId)));
                                                        }
                                                        break;
                                                    }
                                                }
                                                // Receivers see this class's name as the action and
                                                // a notification_event value with the package
                                                // appended, e.g.
                                                // "onNotificationPosted:com.example.app".
                                                Intent intent = new Intent(NotificationListener.class.getName());
                                                intent.putExtra("notification_event", "onNotificationPosted:" + statusBarNotification.getPackageName());
                                                intent.putExtra("new", isNew);
                                                intent.putExtra("clearable", statusBarNotification.isClearable());
                                                intent.putExtra("channelId", notification.getChannelId());
                                                intent.putExtra("category", notification.category);
                                                BroadcastSender.getInstance(this).sendBroadcastLocal(intent);
                                                return;
                                            }
                                            Objects.toString(icon);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates the RemoteViews into a detached FrameLayout, measures and lays it out, then draws
     * it into a new bitmap of the measured size; any failure, including an inflation error,
     * returns null.
     */
    public final Bitmap renderRemoteViews(RemoteViews remoteViews) {
        try {
            Context applicationContext = getApplicationContext();
            FrameLayout frameLayout = new FrameLayout(applicationContext);
            View apply = remoteViews.apply(applicationContext, frameLayout);
            frameLayout.addView(apply);
            // Width is exactly 75% of the screen width and height is
            // unrestricted. E.g. a 1080 px wide screen gives an 810 px wide render.
            // A measured size of 0 makes createBitmap throw, which returns null.
            apply.measure(View.MeasureSpec.makeMeasureSpec((int) (((float) getApplicationContext().getResources().getDisplayMetrics().widthPixels) * 0.75f), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            apply.layout(0, 0, apply.getMeasuredWidth(), apply.getMeasuredHeight());
            Bitmap createBitmap = Bitmap.createBitmap(apply.getMeasuredWidth(), apply.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            // On API 29 and above with night mode on (uiMode night bits equal to
            // UI_MODE_NIGHT_YES), a darker background is used; older versions always get the light
            // grey one. The background is set after layout but before drawing, so it only affects
            // the drawn pixels.
            if (Build.VERSION.SDK_INT < 29 || (getResources().getConfiguration().uiMode & 48) != 32) {
                apply.setBackgroundColor(-3355444);
            } else {
                apply.setBackgroundColor(-12303292);
            }
            apply.draw(canvas);
            return createBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Replays every active notification through handleNotification with isNew false, in the order
     * the comparator gives, so the groups are rebuilt in that order. Nothing happens until the
     * listener is connected. A SecurityException is swallowed; a BadParcelableException ends the
     * replay and shows a long toast.
     */
    public final void processActiveNotifications() {
        if (this.listenerConnected) {
            try {
                StatusBarNotification[] activeNotifications = getActiveNotifications();
                if (activeNotifications != null) {
                    List asList = Arrays.asList(activeNotifications);
                    asList.sort(new OrderingComparator((byte) 6));
                    Iterator it = asList.iterator();
                    while (it.hasNext()) {
                        StatusBarNotification statusBarNotification = (StatusBarNotification) it.next();
                        statusBarNotification.getPackageName();
                        handleNotification(statusBarNotification, false);
                    }
                }
            } catch (SecurityException e) {
                e.getMessage();
            } catch (BadParcelableException e2) {
                e2.getMessage();
                Toast.makeText(this, (int) R.string.warning_encounter_some_problem, 1).show();
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // instance is set on bind, so static callers can reach the service once the system binds
        // it.
        instance = this;
        return super.onBind(intent);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The only place blockedPackages is filled.
        this.blockedPackages.add("com.miui.mishare.connectivity");
        this.blockedPackages.add("com.miui.gallery");
    }

    @Override
    public final void onDestroy() {
        // instance is also cleared when the service is destroyed.
        instance = null;
        super.onDestroy();
    }

    @Override
    public final void onListenerConnected() {
        super.onListenerConnected();
        this.listenerConnected = true;
        // Right after connecting, already visible notifications are replayed so the groups include
        // notifications posted before the listener was connected.
        processActiveNotifications();
    }

    @Override
    public final void onListenerDisconnected() {
        super.onListenerDisconnected();
        // With the flag cleared, processActiveNotifications returns without querying the system.
        this.listenerConnected = false;
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification statusBarNotification) {
        // Live posts take the isNew path, which can move the package's group to the front of the
        // list.
        handleNotification(statusBarNotification, true);
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification statusBarNotification, NotificationListenerService.RankingMap rankingMap, int reason) {
        // Removes the notification from its package's group according to the removal reason, and
        // broadcasts when an entry was removed or the notification was a call.
        Notification notification = statusBarNotification.getNotification();
        if (notification != null) {
            statusBarNotification.getId();
            Objects.toString(notification.tickerText);
            statusBarNotification.getPackageName();
            long when = statusBarNotification.getNotification().when;
            boolean removed = false;
            Iterator it = NotificationStore.notificationGroups.iterator();
            while (it.hasNext()) {
                ConcurrentLinkedDeque group = (ConcurrentLinkedDeque) it.next();
                StatusBarNotification first = (StatusBarNotification) ((Pair) group.peekFirst()).first;
                // Only the group whose head entry comes from the same package is changed.
                if (first != null && first.getPackageName().equals(statusBarNotification.getPackageName())) {
                    removed = true;
                    // Reasons 9, 3 and 11 are the cancel-all reasons (REASON_APP_CANCEL_ALL,
                    // REASON_CANCEL_ALL, REASON_LISTENER_CANCEL_ALL). Every clearable entry in the
                    // group is removed with its cached picture and, for WhatsApp, its cached
                    // message images. Non-clearable entries stay, and removed stays true even if
                    // nothing was clearable.
                    if (reason == 9 || reason == 3 || reason == 11) {
                        Iterator pairIterator = group.iterator();
                        while (pairIterator.hasNext()) {
                            Pair pair = (Pair) pairIterator.next();
                            if (((StatusBarNotification) pair.first).isClearable()) {
                                NotificationStore.pictureCache.remove(((StatusBarNotification) pair.first).getKey());
                                if (((StatusBarNotification) pair.first).getPackageName().startsWith("com.whatsapp")) {
                                    clearMessageImages((StatusBarNotification) pair.first);
                                }
                                pairIterator.remove();
                            }
                        }
                    } else if (reason == 10) {
                        // Reason 10 (REASON_LISTENER_CANCEL) and all other reasons remove only the
                        // entries their matcher selects, and removed then reports whether removeIf
                        // dropped anything.
                        if (statusBarNotification.getPackageName().startsWith("com.whatsapp")) {
                            group.stream().filter(new NotificationMatcher(statusBarNotification, (byte) 2)).forEach(new PairConsumer(this, (byte) 1));
                        }
                        removed = group.removeIf(new NotificationMatcher(statusBarNotification, (byte) 3));
                    } else {
                        if (statusBarNotification.getPackageName().startsWith("com.whatsapp")) {
                            group.stream().filter(new NotificationMatcher(statusBarNotification, (byte) 4)).forEach(new PairConsumer(this, (byte) 2));
                        }
                        removed = group.removeIf(new NotificationMatcher(statusBarNotification, (byte) 5));
                    }
                    // Empty groups are taken out, so each group left in the list has a head entry
                    // for later peekFirst calls.
                    if (group.isEmpty()) {
                        it.remove();
                    }
                }
            }
            // The picture is dropped by key whatever the reason and whether or not a group entry
            // matched.
            NotificationStore.pictureCache.remove(statusBarNotification.getKey());
            // A removed call notification is announced even when no group entry was removed.
            if (removed || "call".equals(notification.category)) {
                Intent intent = new Intent(NotificationListener.class.getName());
                intent.putExtra("notification_event", "onNotificationRemoved:" + statusBarNotification.getPackageName());
                intent.putExtra("channelId", notification.getChannelId());
                intent.putExtra("category", notification.category);
                BroadcastSender.getInstance(this).sendBroadcastLocal(intent);
            }
        }
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // With instance cleared on unbind, findActiveMediaController returns null until the next
        // bind.
        instance = null;
        return super.onUnbind(intent);
    }
}
