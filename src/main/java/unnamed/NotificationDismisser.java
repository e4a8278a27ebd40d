/*
 * Turns taps on link spans in a text view into either an app launch or a balloon popup that lists
 * one package's recent notifications. onTouchEvent maps each down or up touch to a character
 * offset, undoing the view's rotation when it is anchored. On down it highlights the link under
 * the finger. On up it reads a package name from the link's URL, then either launches that package
 * or finds the group in NotificationStore.notificationGroups whose newest entry belongs to it and
 * hands that group to showNotificationPopup. showNotificationPopup styles up to nine notifications
 * as spannable rows and measures them to size the balloon. It then derives the arrow position from
 * the touch x, wires the clear button, list adapter and swipe callback, and shows the balloon. The
 * popup field and the two selected-package fields carry state between calls.
 */
package unnamed;

import android.app.KeyguardManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblavel.lockscreen.FadingTextView;
import com.oblavel.lockscreen.InformationDisplayActivity;
import com.oblavel.lockscreen.R;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.BalloonAlign;
import com.skydoves.balloon.radius.RadiusLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedDeque;

// 通知消除器类 - 处理文本中的通知链接点击
public final class NotificationDismisser extends ScrollingMovementMethod {
    // 依赖对象
    public final BaseActivity host;
    /**
     * Supplies the typeface, text size, colour and line spacing copied into the popup, and its
     * vertical and layoutRotated flags set anchored and rightToLeft.
     */
    public final FadingTextView textView;
    /**
     * A style starting with "long" asks NotificationStore for long text; exactly "long_image"
     * draws cached bitmaps scaled inline, while other styles show the ic_photo icon in their
     * place.
     */
    public final String style;
    /**
     * "launch_app" makes a link tap start the app. A value starting with "popup_with_button"
     * enables action buttons, the clear button, swipe handling and item clicks in the popup. Any
     * other value shows the popup without those.
     */
    public final String action;
    /**
     * Passed to the balloon as its auto-dismiss duration.
     */
    public final long timeout;
    public final int balloonMargin;
    /**
     * Formats each notification's when timestamp into the header line of its row.
     */
    public final DateFormatter timeFormatter;
    public final Handler mainHandler;
    
    // 状态变量
    public boolean anchored = false;
    /**
     * Read only in anchored mode, where it picks which of the two rotation directions the touch
     * mapping undoes.
     */
    public boolean rightToLeft = false;
    /**
     * Set to the package whose popup was just opened; each ACTION_DOWN copies it into
     * previousSelectedPackage.
     */
    public String lastSelectedPackage = null;
    /**
     * Compared with the package on ACTION_UP, so a tap on the link of the package opened last
     * clears the selection instead of reopening the popup.
     */
    public String previousSelectedPackage = null;
    /**
     * The most recently built balloon, replaced on every showNotificationPopup call; the title,
     * clear button and list are looked up through it.
     */
    public BalloonController popup = null;
    public boolean darkMode = false;
    /**
     * Its length of three caps how many notification actions count toward the button-row width.
     */
    public final int[] buttonIds = new int[]{R.id.button_edit1, R.id.button_edit2, R.id.button_edit3};

    public NotificationDismisser(InformationDisplayActivity activity, FadingTextView textView, String style, String action, long timeout, int balloonMargin) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.host = activity;
        this.textView = textView;
        this.style = style;
        this.action = action;
        this.timeout = timeout;
        this.balloonMargin = balloonMargin;
        
        // 初始化时间格式化器
        this.timeFormatter = new DateFormatter();
        activity.getResources();
        // Dates are formatted with the first system locale, not the activity's resource
        // configuration.
        this.timeFormatter.setLocale(Resources.getSystem().getConfiguration().getLocales().get(0));
        
        // When true, touches are mapped through the rotation, the arrow aligns to the anchor, and
        // the balloon is shown beside the view rather than above or below it.
        this.anchored = textView.vertical;
        this.rightToLeft = textView.layoutRotated;
        this.darkMode = CommonUtils.isRightToLeftLocale();
    }

    // 测量文本宽度
    public static Rect measureTextWidth(Typeface typeface, float textSize, String text) {
        // Returns the tight bounds of the text drawn with the given typeface and pixel size.
        // Callers use only width(), and an empty string yields an empty rect.
        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(textSize);
        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds;
    }

    // 显示通知弹窗
    public final void showNotificationPopup(ConcurrentLinkedDeque notificationsHistory, boolean enableButtons, DisplayMetrics displayMetrics, int screenWidth, int touchXWithOffset, int lineIndex, Spannable spannable) {
        // The deque holds Pairs whose first element is a StatusBarNotification and must not be
        // empty, because its last entry names the title. touchXWithOffset is a screen x in pixels.
        // lineIndex is a vertical pixel position in layout coordinates, not a line number.
        Iterator iterator = notificationsHistory.iterator();
        ArrayList<StatusBarNotification> statusBarNotifications = new ArrayList<>();
        ArrayList<CharSequence> charSequenceArrayList = new ArrayList<>();
        ArrayList<String> stringArrayList = new ArrayList<>();
        BaseActivity activity = this.host;
        
        // Ends as the last entry iterated, which can lie beyond the nine rendered rows.
        StatusBarNotification lastRelevantNotification = null;
        // Widest row content in pixels so far. It grows only through Math.max, except that an
        // image row sets it to the full screen width.
        int currentMaxWidth = 0;
        
        // 遍历通知历史
        while (iterator.hasNext()) {
            Pair notificationPair = (Pair) iterator.next();
            StatusBarNotification statusBarNotification = (StatusBarNotification) notificationPair.first;
            lastRelevantNotification = statusBarNotification;
            
            boolean isClearable = statusBarNotification.isClearable();
            // Keys are gathered from every clearable entry, not just the rendered ones, so the
            // clear button covers the whole group.
            if (isClearable) {
                stringArrayList.add(statusBarNotification.getKey());
            }
            
            // At most nine rows are built; later entries are skipped here but still counted for
            // clear keys and the title.
            if (statusBarNotifications.size() < 9) {
                Notification notification = statusBarNotification.getNotification();
                String message;
                
                // A zero when leaves the header empty, which makes the header colour span below
                // zero-length.
                if (notification.when != 0L) {
                    Date dateObject = new Date();
                    dateObject.setTime(notification.when);
                    DateFormatter formatter = this.timeFormatter;
                    String formattedDate = formatter.format(dateObject);
                    message = formatter.normalize(formattedDate);
                } else {
                    message = "";
                }
                
                Context context = this.textView.getContext();
                String style = this.style;
                CharSequence charSequence = NotificationStore.getNotificationText(context, statusBarNotification, style.startsWith("long"));
                String packageName = statusBarNotification.getPackageName();
                SpannableString montageSpannable = null;
                
                // 特殊处理WhatsApp消息
                if (packageName.startsWith("com.whatsapp")) {
                    Bundle notificationExtras = notification.extras;
                    Parcelable[] messages = notificationExtras.getParcelableArray("android.messages");
                    if (messages != null) {
                        SpannableString trackedSpannable = null;
                        
                        // 第一轮生成文本，第二轮在已生成的文本上设置样式和图片
                        for (int i = 0; i < 2; i++) {
                            if (trackedSpannable != null) {
                                // Colours the timestamp header from index 0 to the header length.
                                // This runs only on the second pass, once the spannable exists.
                                trackedSpannable.setSpan(new ForegroundColorSpan(-256), 0, message.length(), 0);
                            }
                            
                            int totalLength = message.length();
                            String combined = message;
                            
                            // 处理消息数组
                            for (int j = messages.length - 1; j >= 0; j--) {
                                Bundle messageBundle = (Bundle) messages[j];
                                CharSequence msgText = (CharSequence) messageBundle.get("text");
                                String line = messageBundle.getString("sender") + ": " + msgText;
                                
                                // 计算宽度
                                Typeface typeface = this.textView.getTypeface();
                                // Message lines are measured at 0.8 × 0.8 = 0.64 of the view's
                                // text size.
                                float textSize = this.textView.getTextSize() * 0.8f * 0.8f;
                                Rect bounds = measureTextWidth(typeface, textSize, line);
                                int textWidth = bounds.width();
                                currentMaxWidth = Math.max(currentMaxWidth, textWidth);
                                
                                combined = ConcatUtils.join3(combined, "\n", line);
                                // Mirrors the length of combined. For example, a 5-char header
                                // plus "Ann: hi" (7 chars) gives 7 + 1 + 5 = 13, counting the
                                // newline before the line.
                                totalLength = line.length() + 1 + totalLength;
                                
                                Objects.toString(msgText);
                                String typeString = messageBundle.getString("type");
                                
                                // 处理图片消息
                                if ("image/jpeg".equals(typeString)) {
                                    Uri imageUri = (Uri) messageBundle.get("uri");
                                    imageUri.toString();
                                    combined = combined.concat("\n@");
                                    
                                    if (trackedSpannable != null) {
                                        // The cache is keyed by the URI string; a miss, or any
                                        // style other than long_image, falls back to the icon.
                                        Bitmap bitmap = (Bitmap) NotificationStore.messageImageCache.get(imageUri.toString());
                                        Bitmap processedBitmap;
                                        
                                        if (style.equals("long_image") && bitmap != null) {
                                            // Landscape images are capped at 75% of the display
                                            // width and others at 50%, with height kept to scale.
                                            // A 600×900 image on a 1080px display gives a cap of
                                            // 540 and a scaled height of (int)(540 / 0.667) = 810.
                                            float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
                                            int displayWidth = displayMetrics.widthPixels;
                                            
                                            if (aspectRatio > 1.0f) {
                                                processedBitmap = bitmap;
                                                int maxWidth = (int) (displayWidth * 0.75f);
                                                
                                                if (processedBitmap.getWidth() > maxWidth) {
                                                    int scaledHeight = (int) (maxWidth / aspectRatio);
                                                    processedBitmap = Bitmap.createScaledBitmap(processedBitmap, maxWidth, scaledHeight, true);
                                                }
                                            } else {
                                                processedBitmap = bitmap;
                                                int maxWidth = (int) (displayWidth * 0.5f);
                                                
                                                if (processedBitmap.getWidth() > maxWidth) {
                                                    int scaledHeight = (int) (maxWidth / aspectRatio);
                                                    processedBitmap = Bitmap.createScaledBitmap(processedBitmap, maxWidth, scaledHeight, true);
                                                }
                                            }
                                            
                                            // With totalLength 13, the "\n" sits at 13 and the '@'
                                            // at 14, so the span covers 14..15.
                                            trackedSpannable.setSpan(new ImageSpan(this.textView.getContext(), processedBitmap), totalLength + 1, totalLength + 2, 0);
                                        } else {
                                            trackedSpannable.setSpan(new ImageSpan(this.textView.getContext(), R.drawable.ic_photo), totalLength + 1, totalLength + 2, 0);
                                        }
                                    }
                                    
                                    totalLength += 2;
                                }
                            }
                            
                            // Only the first pass creates the spannable, so both passes work on
                            // the string built in the first.
                            if (trackedSpannable == null) {
                                trackedSpannable = new SpannableString(combined);
                            }
                        }
                        
                        montageSpannable = trackedSpannable;
                    } else {
                        // Without a message list, a notification with no template falls back to
                        // its ticker text when one exists.
                        Bundle extras = notification.extras;
                        String template = extras.getString("android.template");
                        
                        if (template == null) {
                            CharSequence tickerText = notification.tickerText;
                            if (tickerText != null) {
                                charSequence = tickerText;
                            }
                        }
                    }
                }
                
                // 处理其他类型的通知
                SpannableString imageSpannable;
                // Reached by every package without the prefix, and by prefixed ones whose
                // notification had no message list.
                if (montageSpannable == null) {
                    // Bitmaps in this cache are keyed by the notification key, not by a message
                    // URI.
                    Bitmap imageBitmap = (Bitmap) NotificationStore.notificationImageCache.get(statusBarNotification.getKey());
                    
                    if (imageBitmap != null) {
                        // 处理带图片的通知
                        if (charSequence.length() > 0) {
                            // The row reads header, newline, body, newline, '@', and the last
                            // character is replaced by the image. An empty body drops the body
                            // line.
                            imageSpannable = new SpannableString(message + "\n" + charSequence + "\n@");
                        } else {
                            imageSpannable = new SpannableString(AppendUtils.append(message, "\n@"));
                        }
                        
                        imageSpannable.setSpan(new ForegroundColorSpan(-256), 0, message.length(), 0);
                        
                        Bitmap processedBitmap;
                        // Applies the same 75% and 50% width caps as message images.
                        if ("long_image".equals(style)) {
                            float aspectRatio = (float) imageBitmap.getWidth() / imageBitmap.getHeight();
                            int displayWidth = displayMetrics.widthPixels;
                            
                            if (aspectRatio > 1.0f) {
                                processedBitmap = imageBitmap;
                                int maxWidth = (int) (displayWidth * 0.75f);
                                
                                if (processedBitmap.getWidth() > maxWidth) {
                                    int scaledHeight = (int) (maxWidth / aspectRatio);
                                    processedBitmap = Bitmap.createScaledBitmap(processedBitmap, maxWidth, scaledHeight, true);
                                }
                            } else {
                                processedBitmap = imageBitmap;
                                int maxWidth = (int) (displayWidth * 0.5f);
                                
                                if (processedBitmap.getWidth() > maxWidth) {
                                    int scaledHeight = (int) (maxWidth / aspectRatio);
                                    processedBitmap = Bitmap.createScaledBitmap(processedBitmap, maxWidth, scaledHeight, true);
                                }
                            }
                            
                            imageSpannable.setSpan(new ImageSpan(this.textView.getContext(), processedBitmap), imageSpannable.length() - 1, imageSpannable.length(), 0);
                        } else {
                            imageSpannable.setSpan(new ImageSpan(this.textView.getContext(), R.drawable.ic_photo), imageSpannable.length() - 1, imageSpannable.length(), 0);
                        }
                        
                        // An image row widens the popup to the screen width, which the clamp below
                        // reduces by 20dp.
                        currentMaxWidth = screenWidth;
                        montageSpannable = imageSpannable;
                    } else {
                        // 处理纯文本通知
                        SpannableString textSpannable = new SpannableString(message + "\n" + charSequence);
                        textSpannable.setSpan(new ForegroundColorSpan(-256), 0, message.length(), 0);
                        
                        Typeface typeface = this.textView.getTypeface();
                        float textSize = this.textView.getTextSize() * 0.8f * 0.8f;
                        CharSequence sequence = charSequence;
                        String textStr = sequence.toString();
                        Rect textBounds = measureTextWidth(typeface, textSize, textStr);
                        
                        // The text row width is the measured width × 1.1 plus 24dp. For example,
                        // 300px at density 2 gives 330 + 48 = 378.
                        float width = textBounds.width() * 1.1f + dpToPx(24);
                        int textWidth = (int) width;
                        currentMaxWidth = Math.max(currentMaxWidth, textWidth);
                        
                        montageSpannable = textSpannable;
                    }
                }
                
                // 处理按钮相关的宽度计算
                if (enableButtons && notification.actions != null) {
                    int buttonWidth = dpToPx(24);
                    
                    for (int k = 0; k < notification.actions.length && k < this.buttonIds.length; k++) {
                        Notification.Action action = notification.actions[k];
                        CharSequence actionTitle = action.title;
                        
                        Typeface typeface = this.textView.getTypeface();
                        float textSize = this.textView.getTextSize() * 0.8f * 0.8f;
                        String titleText = actionTitle.toString();
                        Rect titleBounds = measureTextWidth(typeface, textSize, titleText);
                        
                        int titleWidth = titleBounds.width();
                        buttonWidth += dpToPx(20) + titleWidth;
                    }
                    
                    currentMaxWidth = Math.max(currentMaxWidth, buttonWidth);
                }
                
                // The two lists stay parallel: index i of each describes the same notification for
                // the adapter and the swipe callback.
                statusBarNotifications.add(statusBarNotification);
                charSequenceArrayList.add(montageSpannable);
            }
        }
        
        Context context = this.textView.getContext();
        // The title uses the app's label; if the package is not found, the raw package name stays
        // as the title.
        String packageName = lastRelevantNotification.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            CharSequence label = packageManager.getApplicationLabel(applicationInfo);
            packageName = label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        Typeface packageTypeface = this.textView.getTypeface();
        float packageTextSize = this.textView.getTextSize() * 0.8f;
        Rect packageNameRect = measureTextWidth(packageTypeface, packageTextSize, packageName);
        int packageNameWidth = packageNameRect.width();
        
        // For example, at density 2 with a 200px title: (144 + 200) × 1.1 = 378; max(40 + 378,
        // content) is clamped to the screen width minus 40; then 40 is added for the popup width.
        float totalWidth = (dpToPx(72) + packageNameWidth) * 1.1f;
        int packageDisplayWidth = (int) totalWidth;
        int maxWidth1 = Math.max(dpToPx(20) + packageDisplayWidth, currentMaxWidth);
        int finalWidth = Math.min(maxWidth1, screenWidth - dpToPx(20));
        int popupWidth = dpToPx(20) + finalWidth;
        
        int displayWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        
        int popupHeight;
        // Portrait screens give the balloon half the height, and landscape ones give it 70%.
        if (displayWidth < screenHeight) {
            popupHeight = screenHeight / 2;
        } else {
            popupHeight = (int) (screenHeight * 0.7f);
        }
        
        float alignmentFactor;
        int xOffset;
        
        // 计算弹窗对齐方式
        if (touchXWithOffset > popupWidth && popupWidth / 2 < screenWidth - touchXWithOffset) {
            xOffset = touchXWithOffset - screenWidth / 2;
            alignmentFactor = 0.5f;
        } else {
            // A touch at 200 is left of 240, giving xOffset -240 and arrow 200/600 ≈ 0.33. A touch
            // at 500 gives (500 − 240)/600 ≈ 0.43 with xOffset 0. A touch at 900 gives (900 − 1080
            // + 600)/600 = 0.7 with xOffset 240.
            xOffset = (screenWidth - popupWidth) / 2;
            if (touchXWithOffset < xOffset) {
                xOffset = (popupWidth - screenWidth) / 2;
                alignmentFactor = (float) touchXWithOffset / popupWidth;
            } else if (touchXWithOffset <= (screenWidth + popupWidth) / 2) {
                float distanceFromLeft = touchXWithOffset - xOffset;
                alignmentFactor = distanceFromLeft / popupWidth;
                xOffset = 0;
            } else {
                float distanceFromRight = touchXWithOffset - screenWidth + popupWidth;
                alignmentFactor = distanceFromRight / popupWidth;
            }
        }
        
        // 构建弹窗
        Context builderContext = this.textView.getContext();
        BalloonBuilder balloonBuilder = new BalloonBuilder(builderContext);
        
        balloonBuilder.initArrow();
        balloonBuilder.arrowPosition = alignmentFactor;
        // The builder takes sizes in dp, so the pixel width and height are divided by the display
        // density.
        balloonBuilder.setWidth((int) (popupWidth / activity.getResources().getDisplayMetrics().density));
        balloonBuilder.setHeight((int) (popupHeight / activity.getResources().getDisplayMetrics().density));
        balloonBuilder.setCornerRadius(4.0f);
        balloonBuilder.applyStyle();
        balloonBuilder.margin = this.balloonMargin;
        // Touches outside the balloon do not dismiss it, but a click on the visible overlay does.
        balloonBuilder.dismissOnTouchOutside = false;
        balloonBuilder.lifecycleOwner = activity;
        balloonBuilder.autoDismissDuration = this.timeout;
        balloonBuilder.overlayVisible = true;
        
        int overlayColor = builderContext.getColor(R.color.overlay);
        balloonBuilder.overlayColor = overlayColor;
        balloonBuilder.setOverlayDefaults();
        balloonBuilder.animation = AnimationStyle.DEFAULT;
        balloonBuilder.dismissOnOverlayClick = true;
        balloonBuilder.layoutRes = R.layout.button_balloon_layout;
        
        if (this.anchored) {
            balloonBuilder.arrowRule = ArrowPositionRules.ALIGN_ANCHOR;
        } else {
            balloonBuilder.arrowRule = ArrowPositionRules.ALIGN_BALLOON;
        }
        
        this.popup = balloonBuilder.build();
        BalloonController balloonController = this.popup;
        PopupWindow popupWindow = balloonController.overlayWindow;
        // The overlay window is made non-touchable after build.
        popupWindow.setTouchable(false);
        
        CalendarTerm calendarTerm = new CalendarTerm(this, spannable, (byte) 26, false);
        // The body window's dismiss listener wraps the controller and a CalendarTerm built from
        // this dismisser and the tapped spannable.
        balloonController.bodyWindow.setOnDismissListener(new DismissListenerAdapter(balloonController, calendarTerm));
        
        // 设置弹窗标题
        BalloonController balloonController2 = this.popup;
        // The title copies the view's typeface and colour at 0.8 of its pixel size; unit 0 is
        // TypedValue.COMPLEX_UNIT_PX.
        TextView titleTextView = (TextView) ((RadiusLayout) balloonController2.binding.root).findViewById(R.id.balloon_title);
        Typeface titleTypeface = this.textView.getTypeface();
        titleTextView.setTypeface(titleTypeface);
        float titleTextSize = this.textView.getTextSize() * 0.8f;
        titleTextView.setTextSize(0, titleTextSize);
        int textColor = this.textView.getCurrentTextColor();
        titleTextView.setTextColor(textColor);
        titleTextView.setText(packageName);
        
        ImageButton clearButton = (ImageButton) ((RadiusLayout) this.popup.binding.root).findViewById(R.id.clear_notification_button);
        // The clear button gets the collected keys only in popup_with_button mode and when at
        // least one entry was clearable; otherwise it is hidden but still takes its layout space.
        if (!stringArrayList.isEmpty() && this.action.startsWith("popup_with_button")) {
            String[] clearKeys = (String[]) stringArrayList.toArray(new String[stringArrayList.size()]);
            clearButton.setOnClickListener(new RouteClickHandler(this, clearKeys, (byte) 6));
        } else {
            clearButton.setVisibility(View.INVISIBLE);
        }
        
        ListView notificationListView = (ListView) ((RadiusLayout) this.popup.binding.root).findViewById(R.id.balloon_list);
        // The adapter receives the parallel lists, the button flag and 0.8 of the view's text size
        // for its rows.
        NotificationListAdapter notificationListAdapter = new NotificationListAdapter(this.textView.getContext(), this.popup, statusBarNotifications, charSequenceArrayList, enableButtons, this.textView.getTypeface(), this.textView.getTextSize() * 0.8f, this.textView.getLineSpacingMultiplier());
        
        // The swipe wrapper is attached to the list and installed as its adapter, so the list
        // talks to the wrapper rather than to the adapter directly.
        SwipeAdapterWrapper swipeAdapterWrapper = new SwipeAdapterWrapper(notificationListAdapter);
        swipeAdapterWrapper.attachTo(notificationListView);
        notificationListView.setAdapter(swipeAdapterWrapper);
        
        // Swipe handling and item clicks are wired only in popup_with_button mode; the swipe
        // callback gets the same lists the adapter holds.
        if (this.action.startsWith("popup_with_button")) {
            swipeAdapterWrapper.swipeCallback = new BroadcastSender(this, notificationListAdapter, statusBarNotifications, charSequenceArrayList, swipeAdapterWrapper);
            notificationListView.setOnItemClickListener(new FormatItemClickListener(this, (byte) 5));
        }
        
        if (!this.anchored) {
            Resources resources2 = this.textView.getResources();
            DisplayMetrics resourceDisplayMetrics = resources2.getDisplayMetrics();
            int resourceHeight = resourceDisplayMetrics.heightPixels;
            int halfScreenHeight = resourceHeight / 2;
            
            // A touch below the middle of the display opens the balloon above the view; otherwise
            // it opens below. With height 2400, a position of 1200 is not greater than 1200, so
            // the balloon goes below.
            if (lineIndex > halfScreenHeight) {
                BalloonController.showAbove(this.popup, this.textView, xOffset, 4);
            } else {
                BalloonController.showBelow(this.popup, this.textView, xOffset, 4);
            }
        } else {
            // Anchored mode ignores the computed xOffset and opens the balloon at the view's START
            // side.
            this.popup.show(new BalloonAlignment(this.textView, BalloonAlign.START, 0));
        }
    }

    // 将dp转换为px
    public final int dpToPx(int dp) {
        // Converts using the host's display metrics. For example, 20dp at density 2.625 is 52.5,
        // which becomes 52.
        BaseActivity activity = this.host;
        Resources resources = activity.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // The result is truncated toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    // 点击事件处理方法
    @Override
    public final boolean onTouchEvent(TextView targetView, Spannable spannable, MotionEvent event) {
        // Only ACTION_DOWN and ACTION_UP are examined; moves and other actions go straight to the
        // scrolling behaviour of the superclass.
        String action = this.action;
        BaseActivity activity = this.host;
        int eventAction = event.getAction();
        int[] screenLocation = {0, 0};
        
        // 处理触摸事件
        if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_DOWN) {
            int touchX;
            int touchY;
            
            if (!this.anchored) {
                // 普通模式处理
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                // Left padding is subtracted only when it exceeds
                // InformationDisplayActivity.sidePadding; top padding is always subtracted.
                if (targetView.getTotalPaddingLeft() > InformationDisplayActivity.sidePadding) {
                    touchX -= targetView.getTotalPaddingLeft();
                }
                touchY -= targetView.getTotalPaddingTop();
                // The view's screen position is used only to turn touchX into a screen x for
                // placing the popup.
                targetView.getLocationOnScreen(screenLocation);
            } else {
                // 锚定模式处理：视图旋转，交换坐标轴
                if (this.rightToLeft) {
                    touchX = (int) event.getY();
                    touchY = targetView.getWidth() - (int) event.getX();
                } else {
                    touchX = targetView.getHeight() - (int) event.getY();
                    touchY = (int) event.getX();
                }
                touchX -= targetView.getTotalPaddingLeft();
            }
            touchX += targetView.getScrollX();
            
            // Despite its name, this is a vertical pixel position in layout coordinates, reused
            // later to decide whether the popup goes above or below.
            int lineIndex = targetView.getScrollY() + touchY;
            Layout textLayout = targetView.getLayout();
            int line = textLayout.getLineForVertical(lineIndex);
            float horizontal = touchX;
            int charOffset = -1;
            
            // 计算字符偏移量
            boolean outsideLine = horizontal < textLayout.getLineLeft(line) || horizontal > textLayout.getLineRight(line);
            if (!outsideLine) {
                // An out-of-range lookup is swallowed and leaves the offset at -1.
                try {
                    charOffset = textLayout.getOffsetForHorizontal(line, horizontal);
                } catch (ArrayIndexOutOfBoundsException e) {
                }
            }
            
            targetView.getTotalPaddingLeft();
            targetView.getTotalPaddingTop();
            event.getX();
            event.getY();
            targetView.getText().length();
            
            // Offset 0 or a miss consumes the event without any action. A valid offset looks up
            // spans on the character just before it.
            if (charOffset <= 0 || charOffset > targetView.getText().length()) {
                return true;
            }
            
            ClickableSpan[] spans = spannable.getSpans(charOffset - 1, charOffset, ClickableSpan.class);
            int spanCount = spans.length;
            
            if (spans.length != 0) {
                ClickableSpan clickedSpan = spans[0];
                
                if (eventAction == MotionEvent.ACTION_UP) {
                    if (clickedSpan instanceof URLSpan) {
                        String url = ((URLSpan) clickedSpan).getURL();
                        try {
                            // The package name is everything after the URL's first 15 characters.
                            // A shorter URL throws, and the exception is caught and printed below.
                            String packageName = url.substring(15);
                            if ("launch_app".equals(action)) {
                                // 处理启动应用
                                PackageManager pm = activity.getPackageManager();
                                // "keyguard" is the KEYGUARD_SERVICE name.
                                KeyguardManager keyguardManager = (KeyguardManager) activity.getApplicationContext().getSystemService("keyguard");
                                Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
                                
                                if (launchIntent != null) {
                                    try {
                                        // The launch intent is started directly when the keyguard
                                        // is not showing or the device reports itself locked.
                                        // Otherwise the keyguard is asked to dismiss first, with a
                                        // callback that carries the intent.
                                        if (!keyguardManager.isKeyguardLocked() || keyguardManager.isDeviceLocked()) {
                                            activity.getApplicationContext().startActivity(launchIntent);
                                        } else {
                                            // 请求锁屏解除后启动
                                            keyguardManager.requestDismissKeyguard(activity, new LaunchIntentCallback((byte) 2, launchIntent, this));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                return true;
                            } else {
                                // 处理通知弹窗
                                if (!packageName.equals(this.previousSelectedPackage)) {
                                    Iterator notificationIterator = NotificationStore.notificationGroups.iterator();
                                    
                                    Resources systemResources = Resources.getSystem();
                                    DisplayMetrics displayMetrics = systemResources.getDisplayMetrics();
                                    int screenWidth = displayMetrics.widthPixels;
                                    
                                    // In anchored mode a screen wider than twice the view loses
                                    // the view's width. For example, 2400 − 400 gives 2000.
                                    if (this.anchored && screenWidth > targetView.getWidth() * 2) {
                                        screenWidth -= targetView.getWidth();
                                    }
                                    
                                    while (notificationIterator.hasNext()) {
                                        ConcurrentLinkedDeque historyDeque = (ConcurrentLinkedDeque) notificationIterator.next();
                                        // Each group is matched by the package of its newest
                                        // entry, taken from the first element of its last Pair.
                                        StatusBarNotification lastNotification = (StatusBarNotification) ((Pair) historyDeque.peekLast()).first;
                                        
                                        if (lastNotification != null && lastNotification.getPackageName().equals(packageName)) {
                                            // Action buttons are enabled only in popup_with_button
                                            // mode and when the CommonUtils device check returns
                                            // false.
                                            boolean shouldShowPopup = action.startsWith("popup_with_button") && !CommonUtils.isXiaomiDevice();
                                            showNotificationPopup(historyDeque, shouldShowPopup, displayMetrics, screenWidth, touchX + screenLocation[0], lineIndex, spannable);
                                            this.lastSelectedPackage = packageName;
                                            return true;
                                        }
                                    }
                                    // When no group matches, the tap is consumed and nothing is
                                    // shown.
                                    return true;
                                } else {
                                    Selection.removeSelection(spannable);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Links that are not URLSpans run their own click handler instead.
                        clickedSpan.onClick(targetView);
                    }
                } else if (eventAction == MotionEvent.ACTION_DOWN) {
                    // Highlights the link under the finger and snapshots the last opened package
                    // for the coming ACTION_UP.
                    Selection.setSelection(spannable, spannable.getSpanStart(clickedSpan), spannable.getSpanEnd(clickedSpan));
                    this.previousSelectedPackage = this.lastSelectedPackage;
                }
                return true;
            }
            // A touch on no link clears any highlight and then falls through to the superclass.
            Selection.removeSelection(spannable);
        }
        
        return super.onTouchEvent(targetView, spannable, event);
    }
}
