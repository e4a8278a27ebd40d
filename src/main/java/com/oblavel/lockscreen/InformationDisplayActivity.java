/*
 * Runs a full-screen panel over the lock screen whose twelve rows of text slots are filled from
 * the data_sources preference, along with wallpaper, clock faces, edge lighting and brightness
 * control. onCreate builds the rows before applyDataSources runs. applyDataSources maps each
 * entry's position to a row view and a WidgetConfig, records them in slotViews, slotConfigs and
 * ItemRegistry.items, and submits a new ScreenUpdateTask pass to the shared executor. Loaded
 * content enters through showContent, which chooses clock, battery, picture, music, calendar or
 * cycled-text rendering. Public static fields keep display state beyond a single instance.
 * onDestroy unregisters the receivers and releases the wake lock and the speech engine.
 */
package com.oblavel.lockscreen;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewAnimator;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.PermissionChecker;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.ActionClickListener;
import unnamed.AppPreferences;
import unnamed.ArcEdgeLightView;
import unnamed.BalloonController;
import unnamed.BaseActivity;
import unnamed.BaseDrawable;
import unnamed.BatteryWidget;
import unnamed.BroadcastSender;
import unnamed.CalendarEvent;
import unnamed.CalendarEventAdapter;
import unnamed.CircleDisplayDrawable;
import unnamed.ClockFaceView;
import unnamed.ClockDisplay;
import unnamed.ClockView;
import unnamed.CommonUtils;
import unnamed.DispatchAction;
import unnamed.DispatchReceiver;
import unnamed.EdgeLightStyleOneView;
import unnamed.EdgeLightStyleThreeView;
import unnamed.EdgeLightStyleTwoView;
import unnamed.HolidayCalendarProvider;
import unnamed.InfoPanel;
import unnamed.ItemRegistry;
import unnamed.LedBarDrawable;
import unnamed.LineIndicatorDrawable;
import unnamed.ListenerRegistrar;
import unnamed.NotificationDismisser;
import unnamed.NotificationStore;
import unnamed.OutlineColors;
import unnamed.OutlinedTextDrawable;
import unnamed.RadioGroupListener;
import unnamed.ScreenUpdateTask;
import unnamed.SettingsWatchService;
import unnamed.SharedHelper;
import unnamed.SignalListener;
import unnamed.SpeakDateTimeTouchListener;
import unnamed.SwipeGestureListener;
import unnamed.TooltipLinkSpan;
import unnamed.VolumeWatchService;
import unnamed.WebSiteDataSource;
import unnamed.WidgetConfig;
import unnamed.WidgetContent;
import unnamed.WindowInsets2;

/**
 * The always-on information display shown over the lock screen: the data-source slots of the
 * current view mode, the clock faces, the wallpaper, edge lighting for new notifications and the
 * gesture, brightness, duration and sleep-time handling (the last three driven by a
 * DispatchReceiver of type 3 on each tick).
 *
 * Extras: notificationPackageName (the package whose notification woke the display),
 * preview (opened from the settings: never closed by unplugging, sleep time or the service) and
 * notificationDuration (seconds of an edge-light preview).
 */
public class InformationDisplayActivity extends BaseActivity {
    // Shared cache of the last device location ("location") and related values; the callers read
    // it under several names.
    public static final ConcurrentHashMap locationStatus = new ConcurrentHashMap();
    /**
     * The three names below refer to the same map object as locationStatus, not to copies, so a
     * value put through any of the four names is seen through all of them.
     */
    public static final ConcurrentHashMap sharedData = locationStatus;
    public static final ConcurrentHashMap sharedCache = locationStatus;
    public static final ConcurrentHashMap w1 = locationStatus;

    // Set just before the app itself finishes the display (unlock, gesture, close button, sleep).
    public static volatile boolean finishRequested = false;
    // True while the display is up.
    public static volatile boolean isDimmed = false;
    // On non-secure devices the display is started only while this is set; unlocking re-arms it.
    public static volatile boolean awaitingFirstShow = true;
    // SystemClock.elapsedRealtime() of the last show.
    public static volatile long lastShownTime = 0L;
    // SystemClock.elapsedRealtime() of the last screen-off while the display was up.
    public static final AtomicLong lastScreenOffTime = new AtomicLong(0L);
    // Base horizontal padding of the text slots, in pixels.
    public static int sidePadding = 0;

    // Slot ids: start slots (ViewSwitchers) and the end slots paired with them by index.
    private static final int[] START_IDS = {R.id.textView, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6,
            R.id.textView7, R.id.textView8, R.id.textView9, R.id.textView10, R.id.textView11, R.id.textView12};
    /**
     * Both arrays hold 12 ids, one per row built by buildSlots. The start id goes on the row's
     * ViewSwitcher and the end id on its second text view, so index i of either array addresses
     * row i.
     */
    private static final int[] END_IDS = {R.id.textView13, R.id.textView14, R.id.textView15, R.id.textView16, R.id.textView17, R.id.textView18,
            R.id.textView19, R.id.textView20, R.id.textView21, R.id.textView22, R.id.textView23, R.id.textView24};

    /**
     * Opened in onCreate under the name from AppPreferences.getPreferencesName and read by every
     * instance method here; isInSleepTime is static and gets its own preferences from
     * AppPreferences.
     */
    public SharedPreferences preferences;
    /**
     * The edge-light container. It is null when edge lighting is off and no preview asked for it,
     * and showEdgeLight and previewEdgeLight test for that before using it.
     */
    public ViewAnimator coverSwitcher;
    /**
     * The package of the notification being lit, taken from the intent extra or the latest
     * showEdgeLight call; the delayed preview posted in setupEdgeLight reads it.
     */
    public String colorName;
    /**
     * Comes from the preview extra; readExtras keeps the current value when a newer intent lacks
     * that extra.
     */
    public boolean previewMode;
    public TextToSpeech textToSpeech;
    public boolean isSpeechReady;
    /**
     * Set in onCreate when the "dimming" sleep period is active; it then decides whether the
     * dimming level or brightnessLevel is applied.
     */
    public boolean isRefreshing;
    /**
     * Set by restartUpdates, and only while it is still null.
     */
    public LocalDateTime lastDisplayTime;
    public boolean isPremium;
    public boolean isLowBrightness;
    public PowerManager.WakeLock partialWakeLock;
    public long lastTouchTime;
    public View rootView;
    public DisplayMetrics displayMetrics;
    public View homeButton;
    /**
     * The running refresh pass. restartUpdates cancels it before submitting the next one, and
     * onDestroy cancels it for good.
     */
    public Future pendingTask;
    /**
     * Holds ItemRegistry.executor. restartUpdates submits to it under this name and synchronizes
     * on it under the other name, so both refer to one object.
     */
    public ExecutorService adapter;
    /**
     * Maps a position to a code for the template entry and each entry made from it.
     * applyDataSources fills it, including positions that have no slot in the current view mode.
     */
    public HashMap actionMap = new HashMap();
    /**
     * The first data_sources entry whose url holds "[param]", or null. hasTemplateSource and the
     * add-action button's visibility follow it.
     */
    public JSONObject modifiedSource;
    public View addActionButton;
    public View backButton;
    public View reloadButton;
    public View adjustTopEndActionButton;
    public View adjustBottomStartActionButton;
    /**
     * A view_mode value; its prefix selects the two-column layout in isTwoColumnMode and the edge
     * layout in gridNumber.
     */
    public String layoutMode = "normal";
    public int extraPadding;
    public int retryCount;
    public boolean isTouchEnabled;
    public boolean hasArtwork;
    public boolean audioCallbackEnabled;
    public Set<String> gestureSet = new HashSet<>();
    public FadingTextView activeFadingView;
    /**
     * Level 0..100 from the brightness pref (default 80), used while the dimming period is not
     * active.
     */
    public int brightnessLevel = 80;
    public BalloonController preferenceStore;
    public BalloonController balloon;
    public int linkStyle;
    public Locale locale = Locale.getDefault();
    public boolean hasClock12h;
    public boolean hasClock24h;
    public GestureDetector gestureDetector;
    // Gestures and the two-finger tap, over the empty screen and over the slots alike.
    public final SpeakDateTimeTouchListener touchListener = new SpeakDateTimeTouchListener(this);
    public String language = "";

    /**
     * Seconds from the notificationDuration extra; readExtras resets it to 0 when an intent lacks
     * the extra. A value above 0 together with previewMode turns on the edge-light preview.
     */
    public int notificationDuration;
    // Package of a notification that woke the display, lit at the next resume.
    public String pendingEdgePackage;
    /**
     * Registered both with the system and with BroadcastSender in registerDispatchReceiver.
     * onDestroy treats a non-null value as proof that those registrations happened.
     */
    public DispatchReceiver receiver;
    // Rebuilds the slots when a Tasker action changes the view mode.
    public final BroadcastReceiver viewModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mode = preferences.getString("view_mode", "normal");
            // A missing or empty view_mode falls back to "normal", as in onCreate, so the prefix
            // checks in gridNumber and isTwoColumnMode never see null.
            layoutMode = mode == null || mode.isEmpty() ? "normal" : mode;
            // Reuses the touch and artwork flags of the last apply instead of reading the prefs
            // again.
            applyDataSources(LocalDateTime.now(), isTouchEnabled, hasArtwork);
        }
    };
    /**
     * Main-looper handler for the delayed edge-light preview. onDestroy drops its pending
     * callbacks so a preview cannot start on a destroyed activity.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // The text view shown for each data-source position.
    public final HashMap<String, FadingTextView> slotViews = new HashMap<>();
    /**
     * Holds the config for each position, filled alongside slotViews. showContent looks up a
     * config by the exact key it receives, while the view may come from the part of the key before
     * "_".
     */
    public final HashMap<String, WidgetConfig> slotConfigs = new HashMap<>();
    /**
     * Phone-state listeners registered for Signal slots. They are unregistered with
     * listen(listener, 0) when the slots are rebuilt and in onDestroy.
     */
    public final ArrayList<SignalListener> signalListeners = new ArrayList<>();
    public ImageView wallpaperView;
    public VideoView videoWallpaperView;
    public RadioGroup edgeStyleGroup;

    /**
     * True when the pref sleep_dimming_type equals type and the current time lies inside
     * sleep_time ("HH:mm-HH:mm", may wrap past midnight; both ends exclusive).
     */
    public static boolean isInSleepTime(Context context, String type) {
        SharedPreferences prefs = AppPreferences.getPreferences(context);
        // Returns false unless the requested type is the chosen one, so a "sleep" period and a
        // "dimming" period never both apply at once.
        if (!type.equals(prefs.getString("sleep_dimming_type", "sleep"))) {
            return false;
        }
        String period = prefs.getString("sleep_time", "00:00-00:00");
        // The shortest well-formed value, "HH:mm-HH:mm", has 11 characters; anything shorter
        // counts as no period.
        if (period.length() < 11) {
            return false;
        }
        try {
            // Takes the first five and the last five characters, so "22:30-06:15" gives 22:30 and
            // 06:15. A parse failure is caught below and treated as outside the period.
            LocalTime start = LocalTime.parse(period.substring(0, 5));
            LocalTime end = LocalTime.parse(period.substring(period.length() - 5));
            LocalTime now = LocalTime.now();
            // When start is not after end, the window lies within one day. "08:00-12:00" contains
            // 10:00. The default "00:00-00:00" contains no time at all, because no time is both
            // after and before midnight.
            if (!start.isAfter(end)) {
                return now.isAfter(start) && now.isBefore(end);
            }
            // When start is after end, the window wraps past midnight. For "22:00-06:00", 23:30 is
            // after the start and 05:00 is before the end, so both are inside; 12:00 is neither.
            return now.isAfter(start) || now.isBefore(end);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The visible FadingTextView under the point (x, y), given in root's coordinates, or null.
     */
    public static FadingTextView findTextViewAt(ViewGroup root, int x, int y) {
        int[] rootLocation = new int[2];
        // Converts the root-relative point to screen coordinates once, so the recursion can
        // compare it with each child's getLocationOnScreen without tracking offsets. A root at (0,
        // 80) and a point at (100, 200) give the screen point (100, 280).
        root.getLocationOnScreen(rootLocation);
        // The scratch array is shared by every level of the recursion to avoid allocating one per
        // child.
        return findTextViewAt(root, x + rootLocation[0], y + rootLocation[1], new int[2]);
    }

    private static FadingTextView findTextViewAt(ViewGroup group, int screenX, int screenY, int[] location) {
        // Walks children from last to first, which are the ones drawn on top, so the topmost hit
        // wins.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            child.getLocationOnScreen(location);
            // The right and bottom edges are exclusive: a child at x 0 with width 100 covers x
            // 0..99.
            if (screenX < location[0] || screenY < location[1] || screenX >= location[0] + child.getWidth() || screenY >= location[1] + child.getHeight()) {
                continue;
            }
            if (child instanceof FadingTextView) {
                return (FadingTextView) child;
            }
            if (child instanceof ViewGroup) {
                // A group that contains the point but has no text view under it does not end the
                // search; its siblings drawn below are still tried.
                FadingTextView found = findTextViewAt((ViewGroup) child, screenX, screenY, location);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static back references for other classes. onDestroy clears each one only while it still
        // points at this instance.
        WebSiteDataSource.activity = this;
        InfoPanel.displayActivity = this;
        preferences = getSharedPreferences(AppPreferences.getPreferencesName(this), Context.MODE_PRIVATE);
        displayMetrics = getResources().getDisplayMetrics();
        locale = getResources().getConfiguration().getLocales().get(0);
        language = locale.getLanguage();
        // Any non-empty stored purchase token counts as premium; setupEdgeLight uses this to gate
        // the edge-light styles.
        isPremium = !preferences.getString("purchase_token", "").isEmpty();
        // Must be set before applyDataSources, whose restartUpdates submits to this executor.
        adapter = ItemRegistry.executor;
        // Reads previewMode and the edge-light extras before setupEdgeLight and the button
        // visibilities below depend on them.
        readExtras(getIntent());

        applyOrientation();

        layoutMode = preferences.getString("view_mode", "normal");
        if (layoutMode == null || layoutMode.isEmpty()) {
            layoutMode = "normal";
        }
        setContentView(R.layout.activity_information_display);
        // after setContentView: the window's insets controller needs the decor view
        showOverLockScreen();
        rootView = findViewById(R.id.information_display_root);
        wallpaperView = findViewById(R.id.wallpaper_view);
        videoWallpaperView = findViewById(R.id.video_wallpaper_view);
        backButton = findViewById(R.id.back_button);
        reloadButton = findViewById(R.id.reload_button);
        addActionButton = findViewById(R.id.add_action_button);
        homeButton = findViewById(R.id.home_button);
        adjustTopEndActionButton = findViewById(R.id.adjust_top_end_button);
        adjustBottomStartActionButton = findViewById(R.id.adjust_bottom_start_button);
        edgeStyleGroup = findViewById(R.id.edge_style_group);

        // 16 dp in pixels, for example 48 at density 3. newTextView pads every slot with it, so it
        // has to be set before buildSlots.
        sidePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, displayMetrics);
        buildSlots();

        backButton.setOnClickListener(new ActionClickListener(this, (byte) 0));
        reloadButton.setOnClickListener(new ActionClickListener(this, (byte) 1));
        // A long press gives every text source the outline font style, then reloads.
        final ActionClickListener outlineStyle = new ActionClickListener(this, (byte) 5);
        // Returning true consumes the long press, so no ordinary click follows it.
        reloadButton.setOnLongClickListener(v -> {
            outlineStyle.onClick(v);
            return true;
        });
        addActionButton.setOnClickListener(new ActionClickListener(this, (byte) 2));
        adjustTopEndActionButton.setOnClickListener(new ActionClickListener(this, (byte) 3));
        adjustBottomStartActionButton.setOnClickListener(new ActionClickListener(this, (byte) 4));
        // Passing null leaves without launching anything: the keyguard is dismissed and the
        // activity finishes.
        homeButton.setOnClickListener(v -> unlockAndFinish(null));
        setupHomeButton();
        // The editing buttons belong to the preview opened from the settings.
        int editing = previewMode ? View.VISIBLE : View.GONE;
        backButton.setVisibility(editing);
        reloadButton.setVisibility(editing);
        // modifiedSource is still null here because applyDataSources has not run yet, so the
        // button starts hidden. applyDataSources sets its visibility again once the template is
        // known.
        addActionButton.setVisibility(previewMode && hasTemplateSource() ? View.VISIBLE : View.GONE);

        readGestures();
        gestureDetector = new GestureDetector(this, new SwipeGestureListener(this));
        rootView.setOnTouchListener(touchListener);
        // Being clickable makes the root claim the down event in its own onTouchEvent, so the rest
        // of a gesture keeps reaching touchListener even when the listener returns false.
        rootView.setClickable(true);

        final DispatchAction insetsAction = new DispatchAction(this, findViewById(R.id.information_activity_view), (byte) 0);
        rootView.setOnApplyWindowInsetsListener((view, insets) -> {
            insetsAction.onApplyInsets(view, WindowInsets2.toWindowInsetsCompat(insets, view));
            // Returns the insets unconsumed, so child views still receive them after
            // DispatchAction has used the compat copy.
            return insets;
        });

        setupEdgeLight();
        textToSpeech = new TextToSpeech(getApplicationContext(), status -> {
            // The init callback can arrive after onDestroy has set textToSpeech to null, hence the
            // null check. Speech stays off when the locale's language data is missing or not
            // supported.
            if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
                int result = textToSpeech.setLanguage(locale);
                isSpeechReady = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
            }
        });

        brightnessLevel = preferences.getInt("brightness", 80);
        isRefreshing = isInSleepTime(this, "dimming");
        // Inside a "dimming" period the window starts at the dimming pref (default 50); otherwise
        // it starts at brightnessLevel (default 80).
        setBrightness(isRefreshing ? preferences.getInt("dimming", 50) : brightnessLevel);

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        partialWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "lockscreen:display");
        // Not reference-counted, so the acquire in every onResume does not stack and a single
        // release in onDestroy frees it.
        partialWakeLock.setReferenceCounted(false);

        // Neither recreates nor rebuilds the slots, because applyDataSources runs on the next
        // line.
        reloadWallpaper(false, false);
        // Touch is on unless disable_touch is set; artwork is shown unless show_artwork is off.
        applyDataSources(LocalDateTime.now(), !preferences.getBoolean("disable_touch", false), preferences.getBoolean("show_artwork", true));
        // Registered last, so broadcasts arrive only once the slots, the wake lock and the edge
        // light exist.
        registerDispatchReceiver();
    }

    private void readExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        // The current value is the default, so an intent without the extra keeps the mode.
        previewMode = intent.getBooleanExtra("preview", previewMode);
        String packageName = intent.getStringExtra("notificationPackageName");
        // An absent extra changes neither field. A present but empty one overwrites colorName and
        // clears the pending edge light.
        if (packageName != null) {
            colorName = packageName;
            pendingEdgePackage = packageName.isEmpty() ? null : packageName;
        }
        // Falls back to 0 when absent, which turns the edge-light preview off.
        notificationDuration = intent.getIntExtra("notificationDuration", 0);
    }

    private void showOverLockScreen() {
        // From API 27 the activity methods replace the deprecated show-when-locked and
        // turn-screen-on window flags.
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Lets the content extend into the display cutout on the short edges, so the slots can
            // use the full height.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            // Content is drawn behind the system bars, which are then hidden. A swipe shows them
            // briefly.
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            // Below API 30 the sticky immersive flags give the same hidden, full-screen layout.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    private void applyOrientation() {
        // "auto" or any unknown value leaves the orientation to the system.
        String orientation = preferences.getString("screen_orientation", "auto");
        if ("portrait".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if ("landscape".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    private void readGestures() {
        // Cleared first so that a repeated call reflects only the current prefs.
        gestureSet.clear();
        if (preferences.getBoolean("new_double_tap", true)) {
            gestureSet.add("double_tap");
        }
        if (preferences.getBoolean("new_swipe_up", true)) {
            gestureSet.add("swipe_up");
        }
        if (preferences.getBoolean("new_swipe_down", true)) {
            gestureSet.add("swipe_down");
        }
        if (preferences.getBoolean("new_scroll_up_down", true)) {
            gestureSet.add("scroll_up_down");
        }
        // The two-finger tap takes the older speak_time pref as its default when its own pref was
        // never stored.
        if (preferences.getBoolean("new_two_finger_click", preferences.getBoolean("speak_time", false))) {
            gestureSet.add("two_finger_click");
        }
        if (preferences.getBoolean("speak_date", false)) {
            gestureSet.add("speak_date");
        }
    }

    private void setupHomeButton() {
        // Any non-empty home_button value shows the button.
        boolean show = !preferences.getString("home_button", "").isEmpty();
        homeButton.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) homeButton.getLayoutParams();
            // The bias is a fraction of the free height: the default 95 gives 0.95, near the
            // bottom.
            params.verticalBias = preferences.getInt("home_button_position_percent", 95) / 100f;
            homeButton.setLayoutParams(params);
        }
    }

    /**
     * Builds the 12 rows: each row holds a start slot (a ViewSwitcher whose first child is the
     * text view) and an end slot used by the two-column view modes.
     */
    private void buildSlots() {
        LinearLayout grid = findViewById(R.id.slot_grid);
        // Cleared first so that a repeated call does not add a second set of rows with the same
        // ids.
        grid.removeAllViews();
        for (int i = 0; i < 12; i++) {
            if (i == 4 || i == 8) {
                // Top, middle and bottom groups are spread over the screen height.
                View spacer = new View(this);
                // Zero height with weight 1, so the two spacers share the free height equally
                // between the three groups of four rows.
                grid.addView(spacer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Rows stay hidden until slotView reveals the row of a configured position.
            row.setVisibility(View.GONE);
            ViewSwitcher switcher = new ViewSwitcher(this);
            switcher.setId(START_IDS[i]);
            FadingTextView start = newTextView();
            // The tag lets slotView and clearSlots find the text view even after a clock face or
            // calendar list joins the same switcher.
            start.setTag("TextView");
            switcher.addView(start, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Both halves have weight 1. When the end view is shown, each takes half the row;
            // while it is GONE, the start view takes the whole width.
            row.addView(switcher, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            FadingTextView end = newTextView();
            end.setId(END_IDS[i]);
            end.setVisibility(View.GONE);
            row.addView(end, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            grid.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * A slot's touches go to the same handling as the root's, in the root's coordinates, which
     * also runs the slot's click action on a tap; what it leaves reaches the slot's links.
     */
    private boolean onSlotTouch(View slot, MotionEvent event) {
        int[] slotAt = new int[2];
        int[] rootAt = new int[2];
        slot.getLocationOnScreen(slotAt);
        rootView.getLocationOnScreen(rootAt);
        // The slot's offset inside the root on screen. A slot at (40, 600) with the root at (0,
        // 80) shifts the event by (40, 520), so the shared listener sees the same coordinates as
        // for a touch on the root.
        float dx = slotAt[0] - rootAt[0];
        float dy = slotAt[1] - rootAt[1];
        event.offsetLocation(dx, dy);
        boolean handled = touchListener.onTouch(slot, event);
        // Shifted back before returning, because the same event object then goes on to the slot's
        // own onTouchEvent.
        event.offsetLocation(-dx, -dy);
        // With no movement method the event is consumed here, so the TextView never handles it.
        // With one (links, the notification dismisser), events the listener left unhandled pass on
        // to it.
        return handled || ((FadingTextView) slot).getMovementMethod() == null;
    }

    private FadingTextView newTextView() {
        FadingTextView view = new FadingTextView(this);
        view.setOnTouchListener(this::onSlotTouch);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        // Vertical padding is a quarter of sidePadding: 48 px at the sides gives 12 px at the top
        // and bottom.
        view.setPadding(sidePadding, sidePadding / 4, sidePadding, sidePadding / 4);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
        return view;
    }

    private boolean isTwoColumnMode() {
        return layoutMode.startsWith("2_col") || layoutMode.startsWith("mix") || layoutMode.startsWith("landscape");
    }

    /**
     * The 1-based grid number of a position: Top-1..4 are 1..4, Middle 5..8, Bottom 9..12, and in
     * edge modes Edge-1..3 take the slots the "-4" positions leave free (4, 8, 12). 0 when the
     * position has no slot in this view mode.
     */
    private int gridNumber(String position) {
        int underscore = position.indexOf('_');
        // Anything after "_" is ignored, so "Top-2_1" maps to the same slot as "Top-2".
        String base = underscore >= 0 ? position.substring(0, underscore) : position;
        int dash = base.indexOf('-');
        if (dash < 0) {
            return 0;
        }
        int n;
        try {
            // Reads the text after the first dash: "Middle-3" gives 3, and a non-number gives 0.
            n = Integer.parseInt(base.substring(dash + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
        boolean edgeMode = layoutMode.startsWith("edge");
        if (base.startsWith("Edge")) {
            // Edge-n maps to n × 4, so Edge-1, Edge-2 and Edge-3 take slots 4, 8 and 12. Outside
            // edge modes they have no slot.
            return edgeMode && n >= 1 && n <= 3 ? n * 4 : 0;
        }
        // Only 1..4 are valid. In edge modes the "-4" positions give way to the edge ones, so
        // "Top-4" returns 0 there.
        if (n < 1 || n > 4 || (edgeMode && n == 4)) {
            return 0;
        }
        if (base.startsWith("Top")) {
            return n;
        }
        if (base.startsWith("Middle")) {
            // Middle-2 gives 6.
            return n + 4;
        }
        if (base.startsWith("Bottom")) {
            // Bottom-3 gives 11.
            return n + 8;
        }
        // A base with a dash but an unknown prefix has no slot.
        return 0;
    }

    /**
     * The text view for a grid number: in two-column modes numbers pair up into rows (odd start,
     * even end), otherwise each number has its own row.
     */
    private FadingTextView slotView(int number) {
        int index;
        boolean end;
        if (isTwoColumnMode()) {
            // Number 5 gives row index 2 at the start and number 6 gives row index 2 at the end,
            // the two halves of the third row. In these modes the numbers 1..12 fill only rows
            // 0..5.
            index = (number - 1) / 2;
            end = number % 2 == 0;
        } else {
            // One number per row: number 6 is row index 5.
            index = number - 1;
            end = false;
        }
        View row;
        FadingTextView view;
        if (end) {
            view = findViewById(END_IDS[index]);
            row = (View) view.getParent();
        } else {
            ViewSwitcher switcher = findViewById(START_IDS[index]);
            view = (FadingTextView) switcher.findViewWithTag("TextView");
            row = (View) switcher.getParent();
        }
        view.setVisibility(View.VISIBLE);
        // Showing both the view and its row is what makes a slot visible; clearSlots hides them
        // again.
        row.setVisibility(View.VISIBLE);
        return view;
    }

    private void clearSlots() {
        for (int i = 0; i < 12; i++) {
            ViewSwitcher switcher = findViewById(START_IDS[i]);
            while (switcher.getChildCount() > 1) {
                // Removes the clock faces and calendar lists added after the text view, leaving
                // child 0.
                switcher.removeViewAt(1);
            }
            switcher.setDisplayedChild(0);
            FadingTextView start = (FadingTextView) switcher.findViewWithTag("TextView");
            start.cancelScheduled();
            start.setText("");
            start.setOnClickListener(null);
            start.setClickable(false);
            // Without a movement method, onSlotTouch goes back to consuming every event of this
            // slot.
            start.setMovementMethod(null);
            start.setCompoundDrawables(null, null, null, null);
            FadingTextView end = findViewById(END_IDS[i]);
            end.cancelScheduled();
            end.setText("");
            end.setCompoundDrawables(null, null, null, null);
            end.setVisibility(View.GONE);
            ((View) switcher.getParent()).setVisibility(View.GONE);
        }
        slotViews.clear();
        slotConfigs.clear();
        // Reset so that styleSlot sets these again only for the clocks and Music slots of the new
        // data.
        hasClock12h = false;
        hasClock24h = false;
        audioCallbackEnabled = false;
    }

    private JSONArray readDataSources() {
        try {
            // The default is an object with an empty array, and org.json accepts its unquoted key.
            // A malformed pref yields an empty list, so the display shows no slots instead of
            // failing.
            return new JSONObject(preferences.getString("data_sources", "{data_sources:[]}")).getJSONArray("data_sources");
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private boolean hasTemplateSource() {
        return modifiedSource != null;
    }

    /**
     * Rebuilds every slot from the data_sources entries of the current view mode and registers
     * their sources for the refresh loop. A source whose url holds "[param]" is a template: its
     * code per position goes into actionMap for the add-action dialog, and so does the code of
     * each copy that dialog added (the template's url with the code, its title_key, in place of
     * "[param]").
     */
    public void applyDataSources(LocalDateTime now, boolean touchEnabled, boolean artwork) {
        isTouchEnabled = touchEnabled;
        hasArtwork = artwork;
        clearSlots();
        // Refilled below with the configs of the shown slots only.
        ItemRegistry.items.clear();
        actionMap.clear();
        modifiedSource = null;
        // The previous build's listeners are unregistered before the list is cleared, so none
        // keeps reporting to this activity.
        for (SignalListener listener : signalListeners) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, 0);
        }
        signalListeners.clear();
        JSONArray sources = readDataSources();
        // The loop condition stops at the first template. Later templates still add their codes in
        // the next loop, but copies are matched only against this one.
        for (int i = 0; i < sources.length() && modifiedSource == null; i++) {
            JSONObject source = sources.optJSONObject(i);
            if (source != null && source.optString("url").contains("[param]")) {
                modifiedSource = source;
            }
        }
        for (int i = 0; i < sources.length(); i++) {
            JSONObject source = sources.optJSONObject(i);
            if (source == null) {
                continue;
            }
            String position = source.optString("position");
            String url = source.optString("url");
            if (url.contains("[param]")) {
                // Uses code, then key; an empty result adds no entry.
                String code = source.optString("code", source.optString("key"));
                if (!code.isEmpty()) {
                    actionMap.put(position, code);
                }
            } else if (modifiedSource != null) {
                String code = source.optString("title_key");
                // A template url "q=[param]" and an entry with title_key "abc" and url "q=abc"
                // record "abc" for that entry's position.
                if (!code.isEmpty() && url.equals(modifiedSource.optString("url").replace("[param]", code))) {
                    actionMap.put(position, code);
                }
            }
            // Runs after the actionMap step, so positions outside the current view mode still
            // count for the add-action dialog.
            int number = gridNumber(position);
            if (number == 0) {
                continue;
            }
            WidgetConfig config = BaseWidgetProvider.parseWidgetConfig(this, source);
            // A null or disabled config leaves the slot hidden.
            if (config == null || !config.enabled) {
                continue;
            }
            // If two entries map to the same number, the later one styles the same view again and
            // both positions point to it.
            FadingTextView view = slotView(number);
            styleSlot(view, config, source);
            slotViews.put(position, view);
            slotConfigs.put(position, config);
            ItemRegistry.items.put(position, config);
        }
        if (addActionButton != null) {
            addActionButton.setVisibility(previewMode && modifiedSource != null ? View.VISIBLE : View.GONE);
        }
        // Starts a fresh pass for the new set of configs.
        restartUpdates();
    }

    private void styleSlot(FadingTextView view, WidgetConfig config, JSONObject source) {
        String type = source.optString("type");
        // A textColor of 0 means unset and gives white.
        view.setTextColor(config.textColor != 0 ? config.textColor : Color.WHITE);
        // Size in sp; 0 or less gives 24.
        int fontSize = config.fontSize > 0 ? config.fontSize : 24;
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        // Alignment is case-insensitive, with Left/Start and Right/End as pairs of synonyms; any
        // other value centres the text.
        if ("Left".equalsIgnoreCase(config.alignment) || "Start".equalsIgnoreCase(config.alignment)) {
            view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else if ("Right".equalsIgnoreCase(config.alignment) || "End".equalsIgnoreCase(config.alignment)) {
            view.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            view.setGravity(Gravity.CENTER);
        }
        view.setShadow(Color.BLACK, config.darkShadow);
        view.setEnableAnimation(!preferences.getBoolean("disable_animation", false));
        // The cycle time is in seconds, 10 by default.
        long cycleSeconds = source.optLong("cycle_time", 10L);
        view.setCycleTimes(cycleSeconds);
        boolean isClock = "Clock".equals(type);
        if (isClock) {
            String style = config.clockStyle;
            // Any clock style containing "12" marks a 12-hour clock; every other clock style marks
            // a 24-hour one.
            if (style.contains("12")) {
                hasClock12h = true;
            } else {
                hasClock24h = true;
            }
            if ("CIRCLE_TIME".equals(style) || style.startsWith("Clock")) {
                // Clock faces draw themselves; they take the slot's second child.
                ViewSwitcher switcher = (ViewSwitcher) view.getParent();
                View face = "CIRCLE_TIME".equals(style) ? new ClockFaceView(this, config, Typeface.DEFAULT) : new ClockView(this, config);
                face.setTag("ClockLayout");
                // A square 60 % of the screen width, for example 648 px on a 1080 px wide screen.
                int size = (int) (displayMetrics.widthPixels * 0.6f);
                if (face instanceof ClockView) {
                    ((ClockView) face).updateFace(Integer.parseInt(ClockDisplay.clockId(style)), view.getTypeface(), size);
                }
                switcher.addView(face, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
                // Child 1 is now the face. showContent invalidates it on each update instead of
                // setting text.
                switcher.setDisplayedChild(1);
            }
        } else if ("Notification".equals(type)) {
            // Seconds to milliseconds: the default 10 gives 10000.
            long timeout = source.optLong("message_duration", 10L) * 1000L;
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, displayMetrics);
            // With a movement method set, touches the shared listener leaves unhandled go to the
            // dismisser (see onSlotTouch).
            view.setMovementMethod(new NotificationDismisser(this, view, config.style, config.clickAction, timeout, margin));
        } else if ("Music".equals(type)) {
            audioCallbackEnabled = true;
        } else if ("Signal".equals(type)) {
            registerSignalListener(config);
        }
        List pending = new ArrayList();
        Object action = clickAction(config);
        if (action != null) {
            pending.add(action);
        }
        // Notification slots get no click action because their touches belong to the dismisser; a
        // touch-disabled display gives no slot a click action. The list holds at most one action.
        if (isTouchEnabled && !"Notification".equals(type)) {
            view.setClickAction(this, pending, isClock, source.optInt("message_length", 0), source.optInt("max_lines", 3));
        }
    }

    /**
     * The action of a slot's click_action: a package to open, a URL or an intent URI; null when
     * the slot has none.
     */
    private Object clickAction(WidgetConfig config) {
        // clickTarget takes precedence whenever it is non-empty.
        String target = !config.clickTarget.isEmpty() ? config.clickTarget : config.clickAction;
        if (target == null || target.isEmpty() || "none".equals(target)) {
            return null;
        }
        // Web addresses stay strings.
        if (target.startsWith("http://") || target.startsWith("https://")) {
            return target;
        }
        if (target.startsWith("intent:")) {
            try {
                // A malformed intent URI gives no action.
                return Intent.parseUri(target, Intent.URI_INTENT_SCHEME);
            } catch (java.net.URISyntaxException e) {
                return null;
            }
        }
        // A target whose name ends with this activity's class gets no action.
        if (target.endsWith(".InformationDisplayActivity")) {
            return null;
        }
        PackageManager pm = getPackageManager();
        // Null when the package has no launcher activity or is not installed.
        Intent launch = pm.getLaunchIntentForPackage(target);
        return launch;
    }

    private void registerSignalListener(WidgetConfig config) {
        // Without the phone-state permission, Signal slots get no listener.
        if (checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String key = config.key;
        if (key == null || !key.startsWith("Mobile")) {
            return;
        }
        // "Mobile2" selects SIM slot 1; every other key starting with "Mobile" selects slot 0.
        int slot = "Mobile2".equals(key) ? 1 : 0;
        SubscriptionManager subscriptionManager = getSystemService(SubscriptionManager.class);
        if (subscriptionManager == null) {
            return;
        }
        SubscriptionInfo info = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slot);
        // No active SIM in that slot means no listener.
        if (info == null) {
            return;
        }
        // A manager bound to that subscription, so the reported strength belongs to that SIM.
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).createForSubscriptionId(info.getSubscriptionId());
        SignalListener listener = new SignalListener(this, slot, info.getSubscriptionId());
        telephonyManager.listen(listener, android.telephony.PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | android.telephony.PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
        // Kept so that applyDataSources and onDestroy can unregister it.
        signalListeners.add(listener);
    }

    /**
     * Shows the loaded content of the source at key (a position) in its slot.
     */
    public void showContent(WidgetContent content, String key) {
        FadingTextView view = slotViews.get(key);
        // A key such as "Top-2_1" falls back to the view of "Top-2".
        if (view == null && key != null) {
            int underscore = key.indexOf('_');
            if (underscore >= 0) {
                view = slotViews.get(key.substring(0, underscore));
            }
        }
        if (view == null || content == null) {
            return;
        }
        // Looked up by the full key. It can be null when the view came from the fallback, and type
        // then becomes "" below.
        WidgetConfig config = slotConfigs.get(key);
        // while a timer of this slot (its position with "_n") is in its time, the slot shows the timer
        for (Map.Entry<String, WidgetConfig> timer : slotConfigs.entrySet()) {
            // With key "Top-2" and an active "Top-2_1", the new content of "Top-2" is dropped.
            if (timer.getKey().startsWith(key + "_") && timer.getValue().isActive(LocalDateTime.now())) {
                return;
            }
        }
        List values = content.values;
        if (values == null || values.isEmpty()) {
            // Empty values clear the slot only on a failed load; a successful empty load keeps the
            // last text.
            if (!content.success) {
                view.setTexts(new String[]{""}, false, false);
            }
            return;
        }
        String format = content.format == null ? "" : content.format;
        String type = config == null ? "" : config.type;
        ViewSwitcher switcher = view.getParent() instanceof ViewSwitcher ? (ViewSwitcher) view.getParent() : null;
        if ("Clock".equals(type)) {
            // Child 1 being displayed means a clock face occupies the slot.
            if (switcher != null && switcher.getDisplayedChild() == 1) {
                // the face reads the time as it draws
                switcher.getCurrentView().invalidate();
                return;
            }
            // only the styles whose first line is the running time run as a clock; the others
            // (dates, weekday, alarm, the hour and minute on two lines, a weekday line first) show
            // their content as other sources do
            if (config.clockStyle.matches("(System|L|Bold)?Time(12|24)?(Alarm|Battery|Date2?)?")) {
                showClock(view, config, format, values);
                return;
            }
        }
        // The first value is the start date in the ISO form LocalDate.parse reads. The calendar
        // list appears only when the view sits in a switcher and the config is a
        // HolidayCalendarProvider.
        if (format.startsWith("<calendar>") && switcher != null && config instanceof HolidayCalendarProvider) {
            showCalendar(switcher, view, (HolidayCalendarProvider) config, String.valueOf(values.get(0)));
            return;
        }
        // Cleared before contentTexts, which may set a right drawable for transport rows, and
        // before the Music artwork, so drawables of the previous content do not remain.
        view.setCompoundDrawables(null, null, null, null);
        CharSequence[] texts = contentTexts(view, format, values);
        if ("Music".equals(type)) {
            // The controls in texts[0] are sized and tinted in place, so the text shown below
            // carries those changes.
            showMusicControls(view, config, texts[0], values);
        }
        if (texts.length == 1 && texts[0] instanceof Spanned) {
            // FadingTextView cycles plain texts; a single text with pictures, links or controls is
            // shown as it is
            view.cancelScheduled();
            view.clockMode = false;
            view.texts = null;
            view.setText(texts[0]);
            return;
        }
        // Several texts go to setTexts as plain strings, so any spans in them are dropped here.
        String[] plain = new String[texts.length];
        for (int i = 0; i < texts.length; i++) {
            plain[i] = texts[i].toString();
        }
        view.setTexts(plain, false, false);
    }

    /**
     * A clock's text in the form FadingTextView takes: its markup read (the small parts stay
     * small), in its time zone; the first line becomes the running clock, except when it is a
     * time zone's name or the text marks the digits to replace, then the text is kept as given.
     */
    private void showClock(FadingTextView view, WidgetConfig config, String format, List values) {
        boolean zoned = config.timeZoneId != null && !config.timeZoneId.isEmpty();
        // Without a zone id the system default zone is used.
        view.setTimeZone(zoned ? ZoneId.of(config.timeZoneId) : ZoneId.systemDefault());
        // No image getter is passed: clock formats load no pictures.
        Spanned text = fill(format, values, null);
        String plain = text.toString();
        // Kept as given when a zoned format starts with its small first line, or when the filled
        // text contains one of the doubled marker pairs listed. Kept text is passed as a
        // SpannableStringBuilder, other text as a SpannableString.
        boolean template = zoned && format.startsWith("<small>$1</small><br>") || plain.contains("\uff28\uff28")
                || plain.contains("\uff48\uff48") || plain.contains("\uff2b\uff2b") || plain.contains("\uff2d\uff2d")
                || plain.contains("\uff33\uff33");
        view.setNeonText(template ? new SpannableStringBuilder(text) : new SpannableString(text), config.textEffect,
                "outline".equals(config.fontStyle) ? 1 : 0);
    }

    /**
     * The format with $1, $2, … filled from the values and its markup read ("HTML" formats are
     * their first value). A value that carries spans (controls, links) keeps them.
     */
    private static Spanned fill(String format, List values, Html.ImageGetter images) {
        String html = "HTML".equals(format) ? String.valueOf(values.get(0)) : format;
        // Replaces from the highest index down, so "$1" cannot eat the start of "$12": with 12
        // values, "$12" is filled first. For "HTML" the loop starts at 0 and does nothing, because
        // the first value is the markup itself.
        for (int i = "HTML".equals(format) ? 0 : values.size(); i >= 1; i--) {
            Object value = values.get(i - 1);
            // A Spanned value is swapped for a numbered marker, because Html.fromHtml would drop
            // its spans; a null value becomes "".
            html = html.replace("$" + i, value instanceof Spanned ? "\ue000" + i + "\ue001" : value == null ? "" : value.toString());
        }
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, images, null));
        for (int i = 1; i <= values.size(); i++) {
            String marker = "\ue000" + i + "\ue001";
            int at = TextUtils.indexOf(text, marker);
            if (at >= 0) {
                // Only the first occurrence of each marker is replaced by its Spanned value, which
                // keeps its spans in the result.
                text.replace(at, at + marker.length(), (Spanned) values.get(i - 1));
            }
        }
        return text;
    }

    /**
     * The texts a slot shows for content, in turn: the markup of the format filled with the
     * values; battery levels drawn as the style's battery; pictures loaded; a transport row's
     * minutes at the end of the line; the lines of a list without placeholders (notifications)
     * together. Plain values without a format are shown one after the other.
     */
    private CharSequence[] contentTexts(FadingTextView view, String format, List values) {
        if (format.startsWith("BATTERY") || format.startsWith("CIRCLE_BATTERY") || "LED_BATTERY".equals(format)
                || "LINE".equals(format) || "BAR".equals(format)) {
            // Every battery style yields one text, drawn by battery.
            return new CharSequence[]{battery(view, format, values)};
        }
        if (format.startsWith("<left>")) {
            // the minutes are drawn at the end of the row, after the route
            OutlinedTextDrawable right = new OutlinedTextDrawable(this, String.valueOf(values.get(2)), null, view.getTypeface(), "flip",
                    view.getCurrentTextColor(), 0, view.getTextSize(), 1.4f, false, false);
            view.setCompoundDrawables(null, null, right, null);
            return new CharSequence[]{fill(format.substring(0, format.indexOf("<right>")), values, null)};
        }
        if ("<wrap>$1</wrap>".equals(format)) {
            // Each value is filled on its own through subList, so "$1" refers to value i and the
            // slot cycles one value at a time.
            CharSequence[] texts = new CharSequence[values.size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = fill(format, values.subList(i, i + 1), null);
            }
            return texts;
        }
        if ("SYMBOLTEXT".equals(format)) {
            // The first value and the second, or the first twice when there is only one.
            return new CharSequence[]{values.get(0) + " " + values.get(values.size() > 1 ? 1 : 0)};
        }
        if (format.contains("$") || "HTML".equals(format)) {
            // The picture loader gets the markup that is actually read: for "HTML", the first
            // value.
            return new CharSequence[]{fill(format, values, pictures(view, "HTML".equals(format) ? String.valueOf(values.get(0)) : format))};
        }
        CharSequence[] texts = new CharSequence[values.size()];
        boolean spanned = false;
        for (int i = 0; i < texts.length; i++) {
            Object value = values.get(i);
            // A null value becomes an empty text; a Spanned value keeps its spans.
            texts[i] = value == null ? "" : (CharSequence) value.toString();
            if (value instanceof Spanned) {
                texts[i] = (Spanned) value;
                spanned = true;
            }
        }
        if (spanned) {
            // When any value is Spanned, all values are joined by newlines into one text, so the
            // lines appear together instead of cycling.
            SpannableStringBuilder lines = new SpannableStringBuilder();
            for (CharSequence text : texts) {
                lines.append(lines.length() > 0 ? "\n" : "").append(text);
            }
            return new CharSequence[]{lines};
        }
        return texts;
    }

    /**
     * Loads the pictures of html's img tags (file paths, content and resource URIs, the part
     * before a '#' size mark): a picture alone fills the slot's width up to 80 % of the screen,
     * a picture among text is a line high.
     */
    private Html.ImageGetter pictures(FadingTextView view, String html) {
        // A picture is alone only when the markup is a single tag, starting with "<img" and with
        // its first '>' as its last character.
        boolean alone = html.startsWith("<img") && html.indexOf('>') == html.length() - 1;
        return source -> {
            // The size mark after '#' is cut off before loading.
            String uri = source.indexOf('#') >= 0 ? source.substring(0, source.indexOf('#')) : source;
            // Absolute paths become file URIs; other sources are passed as given.
            Bitmap picture = BaseWidgetProvider.loadPicture(this, uri.startsWith("/") ? "file://" + uri : uri);
            if (picture == null) {
                return null;
            }
            // A lone 540 × 540 picture on a 1080 × 2400 screen scales by min(1.6, 1.78) = 1.6, to
            // 864 px. Among text with a 60 px line, it scales to 60 × 60.
            float scale = alone ? Math.min(displayMetrics.widthPixels * 0.8f / picture.getWidth(), displayMetrics.heightPixels * 0.4f / picture.getHeight())
                    : (float) view.getLineHeight() / picture.getHeight();
            BitmapDrawable drawable = new BitmapDrawable(getResources(), picture);
            // At least 1 px each way, so a tiny scale still yields valid bounds.
            drawable.setBounds(0, 0, Math.max(1, (int) (picture.getWidth() * scale)), Math.max(1, (int) (picture.getHeight() * scale)));
            return drawable;
        };
    }

    /**
     * A battery content (level, charging, alarm, then remaining charge time and temperature or
     * the date or alarm of its style) drawn as its style draws it: the battery icon, ring, LED or
     * line bar, or the level bar of BaseWidgetProvider, with the level as text.
     */
    private CharSequence battery(FadingTextView view, String format, List values) {
        // Values 0..2 are the level, the charging flag and the alarm flag; flags count only when
        // they equal "Y".
        int level = Integer.parseInt(String.valueOf(values.get(0)));
        boolean charging = "Y".equals(values.get(1));
        boolean alarm = "Y".equals(values.get(2));
        int color = view.getCurrentTextColor();
        int lineHeight = view.getLineHeight();
        // Half the shorter screen side: 540 on a 1080 × 2400 screen.
        int barWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 2;
        String status = CommonUtils.formatPercentLocalized(level);
        // With more than four values (except BATTERY_HORIZONTAL), value 4 follows the percentage.
        // While charging, the charge time is added when value 3 is positive, or " ..." when it is
        // -1.
        if (values.size() > 4 && !format.equals("BATTERY_HORIZONTAL")) {
            status = status + " " + values.get(4);
            long remaining = Long.parseLong(String.valueOf(values.get(3)));
            if (charging && remaining > 0) {
                status = status + ", " + BatteryWidget.formatChargeTime(this, locale, 100, remaining);
            } else if (charging && remaining == -1) {
                status = status + " ...";
            }
        }
        SpannableString text;
        if ("BAR".equals(format)) {
            Bitmap bar = BaseWidgetProvider.createBatteryBitmap(this, new Rect(0, 0, barWidth, lineHeight), 0, 0xFFFF4900, 0xFFFFA500,
                    color, 0, level, status.replaceFirst(" ", charging ? "\u26a1 " : " "), 1, view.getTypeface(), "outline", "Start");
            text = new SpannableString("@");
            // The "@" only reserves the place the bitmap is drawn over.
            text.setSpan(new ImageSpan(this, bar), 0, 1, 0);
            return text;
        }
        Drawable drawable;
        if (format.startsWith("CIRCLE_BATTERY")) {
            // The ring is 2.5 line heights square: 160 px for a 64 px line.
            int size = (int) (lineHeight * 2.5f);
            CircleDisplayDrawable ring = new CircleDisplayDrawable(this, size, size, view.getTypeface(), null, 0xFF00FF00, 0xFFFFFF00,
                    color, null, 0, 20, format);
            ring.setBounds(0, 0, size, size);
            drawable = withState(ring, level, charging, alarm);
            // The ring carries the level itself, so no status text follows it.
            status = "";
        } else if ("LED_BATTERY".equals(format) || "LINE".equals(format)) {
            BaseDrawable bar;
            // A 64 px line gives an 8 px LINE bar or a 21 px LED bar.
            int barHeight = "LINE".equals(format) ? lineHeight / 8 : lineHeight / 3;
            if ("LINE".equals(format)) {
                LineIndicatorDrawable line = new LineIndicatorDrawable(barHeight);
                line.setColors(0xFFFF6F00, 0xFFFFEE58);
                line.gap = 50;
                bar = line;
            } else {
                LedBarDrawable led = new LedBarDrawable(this, barHeight, new Rect(0, 0, 0, 0));
                led.setFullLevel();
                led.setLargeScale();
                led.setColors(0xFF00FF00, 0xFFFFFF00);
                bar = led;
            }
            bar.setLevel(level);
            bar.charging = charging;
            bar.setBounds(0, 0, barWidth, barHeight);
            drawable = bar;
        } else {
            CircleDisplayDrawable icon;
            if ("BATTERY".equals(format)) {
                // The upright icon is 0.8 of a line tall and 0.56 of that wide: a 64 px line gives
                // 28 × 51.
                int height = (int) (lineHeight * 0.8f);
                icon = new CircleDisplayDrawable(this, (int) (height * 0.56f), height, view.getTypeface(), null, color, 0, color, null, 0, 0, "BATTERY");
                icon.setBounds(0, 0, (int) (height * 0.56f), height);
            } else {
                // The lying icon is one line wide and 0.56 of a line tall: 64 × 35 for a 64 px
                // line.
                icon = new CircleDisplayDrawable(this, lineHeight, (int) (lineHeight * 0.56f), view.getTypeface(), null, color, 0, color, null, 90, 0, "BATTERY");
                icon.setBounds(0, 0, lineHeight, (int) (lineHeight * 0.56f));
            }
            drawable = withState(icon, level, charging, alarm);
            if (format.equals("BATTERY_DATE") || format.equals("BATTERY_ALARM")) {
                String third = String.valueOf(values.get(3));
                // Value 3 is the date or the alarm time; an empty alarm shows the dashed
                // placeholder after the alarm mark. The percentage follows after two spaces.
                status = (format.equals("BATTERY_ALARM") ? "\u23f0 " + (third.isEmpty() ? "\u2014\u2014:\u2014\u2014" : third) : third)
                        + "  " + CommonUtils.formatPercentLocalized(level);
            }
        }
        // The drawable covers the leading "@", aligned to the baseline; the status text follows
        // after one space.
        text = new SpannableString(status.isEmpty() ? "@" : "@ " + status);
        text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, 0);
        return text;
    }

    /** A battery icon or ring at the level, with the charging and alarm marks. */
    private static CircleDisplayDrawable withState(CircleDisplayDrawable battery, int level, boolean charging, boolean alarm) {
        battery.setBatteryLevel(level);
        if (charging) {
            battery.showCharging();
        }
        if (alarm) {
            battery.enableAlarm();
        }
        return battery;
    }

    /**
     * The Music slot: its controls a line high (in the text colour, except the coloured "3d"
     * set), and the artwork of the playing app (when show_artwork is on) before the text.
     */
    private void showMusicControls(FadingTextView view, WidgetConfig config, CharSequence text, List values) {
        int lineHeight = view.getLineHeight();
        if (text instanceof Spanned) {
            for (ImageSpan control : ((Spanned) text).getSpans(0, text.length(), ImageSpan.class)) {
                // Every ImageSpan in the text counts as a control and is sized one line square.
                control.getDrawable().setBounds(0, 0, lineHeight, lineHeight);
                // Styles ending in "3d" keep their own colours.
                if (!config.style.endsWith("3d")) {
                    control.getDrawable().setTint(view.getCurrentTextColor());
                }
            }
        }
        // Artwork is value 4, shown only when it is a Drawable and the artwork setting is on.
        if (hasArtwork && values.size() > 4 && values.get(4) instanceof Drawable) {
            // mutate() gives this slot its own drawable state before it is resized.
            Drawable artwork = ((Drawable) values.get(4)).mutate();
            artwork.setBounds(0, 0, lineHeight * 3, lineHeight * 3);
            // Half of sidePadding separates the artwork from the text.
            view.setCompoundDrawablePadding(sidePadding / 2);
            view.setCompoundDrawables(artwork, null, null, null);
        }
    }

    /**
     * The Calendar slot: the events and holidays the source read for the coming week (or month,
     * with period Month) as CalendarEventAdapter draws them, in place of the text.
     */
    private void showCalendar(ViewSwitcher switcher, FadingTextView view, HolidayCalendarProvider config, String date) {
        LinearLayout list = switcher.findViewWithTag("CalendarLayout");
        // Created once per switcher and found again by its tag on later updates.
        if (list == null) {
            list = new LinearLayout(this);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setTag("CalendarLayout");
            switcher.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        switcher.setDisplayedChild(switcher.indexOfChild(list));
        LocalDate first = LocalDate.parse(date);
        // The range ends exclusively, 7 or 31 days after the first day.
        LocalDate end = first.plusDays("Month".equals(config.period) ? 31 : 7);
        TreeMap<LocalDate, List<CalendarEvent>> days = new TreeMap<>();
        // Each title in either holiday map becomes an all-day row on its day.
        for (Map<?, ?> holidays : new Map[]{config.holidaysByDate, config.thirdPartyHolidaysByDate}) {
            for (Map.Entry<?, ?> entry : holidays.entrySet()) {
                LocalDate day = (LocalDate) entry.getKey();
                // Keeps days from first up to, but not including, end.
                if (!day.isBefore(first) && day.isBefore(end)) {
                    for (Object title : (Collection<?>) entry.getValue()) {
                        CalendarEvent holiday = new CalendarEvent();
                        holiday.title = String.valueOf(title);
                        holiday.allDay = true;
                        days.computeIfAbsent(day, d -> new ArrayList<>()).add(holiday);
                    }
                }
            }
        }
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) config.eventsByStart).entrySet()) {
            LocalDateTime start = (LocalDateTime) entry.getKey();
            // Events that started before the range are placed on its first day.
            LocalDate day = start.toLocalDate().isBefore(first) ? first : start.toLocalDate();
            // Events starting on or after the end are skipped.
            if (!day.isBefore(end)) {
                continue;
            }
            for (Object item : (Collection<?>) entry.getValue()) {
                CalendarEvent event = (CalendarEvent) item;
                CalendarEvent row = new CalendarEvent();
                // The start time is prefixed only on the event's own start day and only when it is
                // not all-day; a carried-over event shows just its title.
                row.title = event.allDay || !start.toLocalDate().equals(day) ? event.title
                        : start.toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm")) + " " + event.title;
                days.computeIfAbsent(day, d -> new ArrayList<>()).add(row);
            }
        }
        List<CalendarEvent> rows = new ArrayList<>();
        // The TreeMap yields days in date order; within a day, holidays come before events.
        for (Map.Entry<LocalDate, List<CalendarEvent>> day : days.entrySet()) {
            // the first row of a day carries its date
            day.getValue().get(0).date = day.getKey();
            rows.addAll(day.getValue());
        }
        CalendarEventAdapter adapter = new CalendarEventAdapter(this, true);
        // Text size in points: a 64 px text at an xdpi of 320 gives 64 × 0.6 × 72 / 320 ≈ 8.6.
        float points = view.getTextSize() * 0.6f * 72f / displayMetrics.xdpi;
        adapter.setStyle(view.getTypeface(), Typeface.create(view.getTypeface(), Typeface.BOLD), points, view.getCurrentTextColor(), 0xFFD32F2F);
        adapter.setEvents(rows.toArray(new CalendarEvent[0]));
        // The list is rebuilt on every call, so rows left from earlier content do not stay.
        list.removeAllViews();
        TextView header = new TextView(this);
        // The header names the first day in the display's locale.
        header.setText(first.format(DateTimeFormatter.ofPattern("EEEE, d MMMM", locale)));
        header.setTextColor(view.getCurrentTextColor());
        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * 0.8f);
        header.setGravity(Gravity.CENTER);
        list.addView(header);
        for (int i = 0; i < adapter.getCount(); i++) {
            list.addView(adapter.getView(i, null, list));
        }
    }

    /**
     * Marks phone numbers (and, unless phoneOnly, web and mail links) in text as links drawn in
     * linkColor (0 keeps the text colour); a tap on one opens a tooltip with its action.
     */
    public CharSequence applyLinks(CharSequence text, boolean phoneOnly, int linkColor) {
        SpannableString spannable = new SpannableString(text);
        int mask = phoneOnly ? Linkify.PHONE_NUMBERS : Linkify.PHONE_NUMBERS | Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES;
        // When no link is found, the original text is returned unchanged.
        if (!Linkify.addLinks(spannable, mask)) {
            return text;
        }
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (int i = 0; i < spans.length; i++) {
            URLSpan span = spans[i];
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            // Each URLSpan is replaced by a TooltipLinkSpan over the same range, carrying the
            // link's index: the second link found gets 1.
            spannable.setSpan(new TooltipLinkSpan(this, i, span), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The colour span lies over the same range; 0 leaves the text colour.
            if (linkColor != 0) {
                spannable.setSpan(new ForegroundColorSpan(linkColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Loads the wallpaper (show_wallpaper, wallpaper_path: an image, or a video for .mp4/.webm/.3gp);
     * rebuildTexts also rebuilds the slots. The refresh is restarted either way, and recreate
     * rebuilds the whole activity instead.
     */
    public void reloadWallpaper(boolean recreate, boolean rebuildTexts) {
        if (recreate) {
            // Recreating rebuilds everything, so nothing else is done here.
            recreate();
            return;
        }
        String path = preferences.getString("wallpaper_path", "");
        // A wallpaper is shown only when the flag is on and a path is stored.
        boolean show = preferences.getBoolean("show_wallpaper", false) && path != null && !path.isEmpty();
        // Both views are reset first, so switching between a video and an image leaves nothing of
        // the previous one.
        videoWallpaperView.stopPlayback();
        videoWallpaperView.setVisibility(View.GONE);
        wallpaperView.setImageDrawable(null);
        wallpaperView.setVisibility(View.GONE);
        if (show) {
            String lower = path.toLowerCase(Locale.ROOT);
            // The extension is compared in lower case, so ".MP4" counts as a video as well.
            if (lower.endsWith(".mp4") || lower.endsWith(".webm") || lower.endsWith(".3gp")) {
                videoWallpaperView.setVisibility(View.VISIBLE);
                videoWallpaperView.setVideoURI(Uri.parse(path));
                // Once prepared, the video loops without sound.
                videoWallpaperView.setOnPreparedListener(player -> {
                    player.setLooping(true);
                    player.setVolume(0f, 0f);
                    videoWallpaperView.start();
                });
            } else {
                wallpaperView.setVisibility(View.VISIBLE);
                // Absolute paths are passed as strings, others as URIs; centerCrop fills the view.
                Glide.with(this).load(path.startsWith("/") ? path : Uri.parse(path)).centerCrop().into(wallpaperView);
            }
        }
        if (rebuildTexts) {
            // applyDataSources restarts the updates itself.
            applyDataSources(LocalDateTime.now(), isTouchEnabled, hasArtwork);
        } else {
            for (WidgetConfig config : (Collection<WidgetConfig>) ItemRegistry.items.values()) {
                // forces a reload of every source on the next pass
                config.lastUpdated = null;
            }
            restartUpdates();
        }
    }

    /**
     * Cancels the running refresh pass and starts a new one.
     */
    public void restartUpdates() {
        if (pendingTask != null) {
            // cancel(true) also interrupts the thread running the old pass.
            pendingTask.cancel(true);
            synchronized (ItemRegistry.executor) {
                // Sets the flag and wakes every thread waiting on the executor's monitor; this
                // happens only when an earlier pass exists.
                ItemRegistry.woken = true;
                ItemRegistry.executor.notifyAll();
            }
        }
        if (lastDisplayTime == null) {
            lastDisplayTime = LocalDateTime.now();
        }
        // The new pass runs on the shared executor held in adapter.
        pendingTask = adapter.submit(new ScreenUpdateTask(this, this, (byte) 0));
    }

    private void setupEdgeLight() {
        coverSwitcher = findViewById(R.id.edge_light_switcher);
        // The edge-light preview needs both previewMode and a duration above 0.
        boolean edgePreview = previewMode && notificationDuration > 0;
        if (!preferences.getBoolean("edge_lighting", false) && !edgePreview) {
            coverSwitcher.setVisibility(View.GONE);
            // Null marks edge lighting as off for showEdgeLight and previewEdgeLight.
            coverSwitcher = null;
            adjustTopEndActionButton.setVisibility(View.GONE);
            adjustBottomStartActionButton.setVisibility(View.GONE);
            edgeStyleGroup.setVisibility(View.GONE);
            return;
        }
        String style = preferences.getString("edge_light_style", "edge_light_style_1");
        if (!isPremium) {
            // Without premium, style 1 is used whatever the pref says.
            style = "edge_light_style_1";
        }
        ArcEdgeLightView view;
        if ("edge_light_style_2".equals(style)) {
            view = new EdgeLightStyleTwoView(this);
        } else if ("edge_light_style_3".equals(style)) {
            view = new EdgeLightStyleThreeView(this);
        } else {
            view = new EdgeLightStyleOneView(this);
        }
        coverSwitcher.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setArcRatios(preferences.getFloat("edge_light_top_arc_ratio", 0.15f), preferences.getFloat("edge_light_bottom_arc_ratio", 0.15f));
        // The arc adjust buttons appear only in the preview and never for style 3.
        boolean adjustable = edgePreview && !(view instanceof EdgeLightStyleThreeView);
        adjustTopEndActionButton.setVisibility(adjustable ? View.VISIBLE : View.GONE);
        adjustBottomStartActionButton.setVisibility(adjustable ? View.VISIBLE : View.GONE);
        if (edgePreview) {
            RadioButton[] buttons = new RadioButton[]{findViewById(R.id.edge_style_1), findViewById(R.id.edge_style_2), findViewById(R.id.edge_style_3)};
            edgeStyleGroup.setVisibility(View.VISIBLE);
            int checked = "edge_light_style_2".equals(style) ? 1 : "edge_light_style_3".equals(style) ? 2 : 0;
            // Checked before the listener is attached, so the initial selection does not trigger
            // it.
            edgeStyleGroup.check(buttons[checked].getId());
            edgeStyleGroup.setOnCheckedChangeListener(new RadioGroupListener(this, buttons, (byte) 0));
            // Plays after 500 ms with the duration and the package from the intent.
            mainHandler.postDelayed(() -> previewEdgeLight(notificationDuration, colorName), 500L);
        } else {
            edgeStyleGroup.setVisibility(View.GONE);
        }
    }

    /**
     * The edge-light colour for a package: the accent colour of its latest notification, else a
     * colour of its launcher icon, else the edge_light_color preference.
     */
    private int edgeColor(String packageName) {
        int fallback = preferences.getInt("edge_light_color", 0xFF2196F3);
        if (packageName == null || packageName.isEmpty()) {
            return fallback;
        }
        // Entries are keyed by the package followed by "@": "a.b" matches "a.b@…" but not
        // "a.bc@…".
        for (Object entry : NotificationStore.iconBitmapCache.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (((String) e.getKey()).startsWith(packageName + "@")) {
                Object color = ((OutlineColors) e.getValue()).third;
                // The first matching entry with a non-zero integer colour wins.
                if (color instanceof Integer && (Integer) color != 0) {
                    return (Integer) color;
                }
            }
        }
        try {
            android.graphics.drawable.Drawable icon = getPackageManager().getApplicationIcon(packageName);
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            icon.setBounds(0, 0, 1, 1);
            // Drawing the icon into a single pixel leaves one colour that blends the whole icon.
            icon.draw(canvas);
            int color = bitmap.getPixel(0, 0);
            if (Color.alpha(color) > 0) {
                // A fully transparent pixel is rejected; any other is made opaque, so a
                // half-transparent red becomes full red.
                return color | 0xFF000000;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no icon: keep the preference colour
        }
        return fallback;
    }

    /**
     * Lights the screen edges for a notification of packageName for durationSec seconds (0 runs
     * until the notification is removed or the screen is touched).
     */
    public void showEdgeLight(int durationSec, String packageName) {
        if (coverSwitcher == null) {
            return;
        }
        // Recorded so that a later preview uses the same package.
        colorName = packageName;
        previewEdgeLight(durationSec, packageName);
    }

    /**
     * Plays the edge light of the current style for packageName (also in the preview).
     */
    public void previewEdgeLight(int durationSec, String packageName) {
        if (coverSwitcher == null || !(coverSwitcher.getCurrentView() instanceof ArcEdgeLightView)) {
            return;
        }
        ArcEdgeLightView view = (ArcEdgeLightView) coverSwitcher.getCurrentView();
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        // Rotations 1 and 3 (90° and 270°) give 1 as the first flag; only rotation 3 sets the
        // second.
        view.setOrientation(rotation % 2, rotation == 3);
        view.setColor(edgeColor(packageName));
        view.stopAnimation();
        // Stopping first restarts the animation for a repeated notification; a duration of 0 runs
        // it for 3600 s.
        view.startAnimation(durationSec > 0 ? durationSec : 3600);
    }

    /**
     * Reads text aloud (a text slot's "speak" action).
     */
    public void speakText(String text) {
        if (textToSpeech == null || !isSpeechReady || text == null || text.isEmpty()) {
            return;
        }
        // QUEUE_FLUSH cuts off any speech in progress; the elapsed-time id gives each utterance
        // its own id.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "display-" + SystemClock.elapsedRealtime());
    }

    /**
     * Sets the window brightness from a 0..100 level.
     */
    public void setBrightness(int level) {
        // Clamped to 1..100: 0 gives 0.01 and 150 gives 1.0.
        int clamped = Math.max(1, Math.min(100, level));
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = clamped / 100f;
        getWindow().setAttributes(attributes);
        // Levels of 30 or below count as low.
        isLowBrightness = clamped <= 30;
    }

    private void unlockAndFinish(Intent launch) {
        // Set before any other step, so the finish is known to be the app's own.
        finishRequested = true;
        KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
        if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {
            // The keyguard is dismissed only when it is locked.
            keyguardManager.requestDismissKeyguard(this, null);
        }
        if (launch != null) {
            startActivity(launch);
        }
        finish();
    }

    private void registerDispatchReceiver() {
        receiver = new DispatchReceiver(this, (byte) 3);
        IntentFilter system = new IntentFilter();
        system.addAction(Intent.ACTION_USER_PRESENT);
        system.addAction(Intent.ACTION_POWER_CONNECTED);
        system.addAction(Intent.ACTION_POWER_DISCONNECTED);
        system.addAction(Intent.ACTION_BATTERY_CHANGED);
        system.addAction(Intent.ACTION_TIME_TICK);
        system.addAction(Intent.ACTION_SCREEN_OFF);
        system.addAction("android.media.VOLUME_CHANGED_ACTION");
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 the export flag is passed, and the receiver is not exported.
            registerReceiver(receiver, system, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, system);
        }
        // Local broadcasts use the sender's class name as the action.
        IntentFilter local = new IntentFilter();
        local.addAction(NotificationListener.class.getName());
        local.addAction(VolumeWatchService.class.getName());
        local.addAction(SettingsWatchService.class.getName());
        local.addAction(BackgroundService.class.getName());
        local.addAction(FadingTextView.class.getName());
        local.addAction(InformationDisplayActivity.class.getName());
        local.addAction("unnamed.SignalInfoProvider");
        BroadcastSender.getInstance(this).registerReceiver(receiver, local);
        // Only the view-mode action reaches viewModeReceiver.
        BroadcastSender.getInstance(this).registerReceiver(viewModeReceiver, new IntentFilter("com.oblavel.lockscreen.configviewmode.ActivityConfigViewMode"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent.
        setIntent(intent);
        readExtras(intent);
        // A new intent to the running display counts as a fresh show.
        lastShownTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isDimmed = true;
        awaitingFirstShow = false;
        finishRequested = false;
        lastShownTime = SystemClock.elapsedRealtime();
        if (!partialWakeLock.isHeld()) {
            // Acquired with a one-hour timeout (3,600,000 ms), after which it is released even
            // without onDestroy.
            partialWakeLock.acquire(60L * 60L * 1000L);
        }
        // The pending package lights the edges only outside the preview and only with edge
        // lighting on.
        if (pendingEdgePackage != null && !previewMode && preferences.getBoolean("edge_lighting", false)) {
            showEdgeLight(preferences.getInt("edge_lighting_duration", 0), pendingEdgePackage);
        }
        // Cleared either way, so one wake lights the edges at most once.
        pendingEdgePackage = null;
        // the device's last location for the weather (SharedHelper.onLocationChanged)
        if (PermissionChecker.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PermissionChecker.PERMISSION_GRANTED) {
            new ListenerRegistrar(this).getLastLocation().addOnSuccessListener(new SharedHelper(this, false));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isFinishing()) {
            // Recorded only when the activity stops without finishing.
            lastScreenOffTime.set(SystemClock.elapsedRealtime());
        }
    }

    @Override
    protected void onDestroy() {
        isDimmed = false;
        if (receiver != null) {
            try {
                // The platform throws IllegalArgumentException for a receiver that is not
                // registered, and that case is ignored.
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // not registered
            }
            BroadcastSender.getInstance(this).unregisterReceiver(receiver);
            BroadcastSender.getInstance(this).unregisterReceiver(viewModeReceiver);
            // Set to null so that a second call skips the unregistering.
            receiver = null;
        }
        if (pendingTask != null) {
            // Interrupts the running pass so it stops working for a destroyed activity.
            pendingTask.cancel(true);
            pendingTask = null;
        }
        for (SignalListener listener : signalListeners) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, 0);
        }
        signalListeners.clear();
        if (textToSpeech != null) {
            textToSpeech.stop();
            // shutdown frees the speech engine; the null keeps speakText and the init callback
            // away from it.
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        if (partialWakeLock != null && partialWakeLock.isHeld()) {
            partialWakeLock.release();
        }
        if (preferenceStore != null) {
            preferenceStore.dismiss();
        }
        if (balloon != null) {
            balloon.dismiss();
        }
        // Cleared only while it still points here, so a newer display instance keeps its
        // reference.
        if (WebSiteDataSource.activity == this) {
            WebSiteDataSource.activity = null;
        }
        if (InfoPanel.displayActivity == this) {
            InfoPanel.displayActivity = null;
        }
        // Drops the delayed edge-light preview and any other pending posts.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
