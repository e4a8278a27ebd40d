/*
 * Base of every data source: it holds the parsed settings of one entry as public mutable fields,
 * and subclasses supply buildContent, which the loadContent, fetchContent, render and buildResult
 * entry points all reach by default. It also decides when a source should run: isActive uses the
 * enabled flag and the displayTime window, and needsUpdate uses lastUpdated and the interval.
 * Static network checks serve sources that fetch. Several settings exist under two names, and the
 * setters keep those pairs equal.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * A data source: the settings of one `data_sources` entry (filled by
 * BaseWidgetProvider.parseWidgetConfig, or set directly for previews) and the content it renders
 * for a point in time. AppUtils.createWidget makes the subclass for each type.
 */
public abstract class WidgetConfig {
    // Type name of the source ("Battery", "Clock", "Weather", ...), under the names the
    // subclasses and callers use.
    public String label = "";
    public String type = "";
    public String title = "";
    public String typeName = "";
    public String category = "";
    public String name = "";
    public String widgetName = "";
    public String widgetType = "";
    public String defaultWidgetType = "";
    public int version;

    // Fields of a data_sources entry.
    public String position = "";
    public String key = "";
    public String routeKey = "";
    public String route2Key = "";
    public int returnTime;
    public String destination = "";
    public String extra = "";
    public String clickAction = "";
    public String clickActionName = "";
    public String clickTarget = "";
    public String style = "";
    public String styleKey = "";
    public String clockStyle = "";
    public String langKey = "";
    public String language = "";
    public String titleKey = "";
    public boolean showTitle;
    public String content = "";
    public LocationInfo location;
    public boolean showTemperature;
    public boolean showTemperatureHighLow;
    public boolean showCurrent;
    /**
     * Unlike most flags, showHumidity, showAmPm, showYear, showDay, showLocation and enabled start
     * true, so a parser that leaves them unset shows those parts.
     */
    public boolean showHumidity = true;
    public boolean showAmPm = true;
    public boolean showSecond;
    public boolean showSeconds;
    public boolean markSeconds;
    public boolean showMinute;
    public boolean showImage;
    public boolean showAll;
    public boolean showYear = true;
    public boolean showDay = true;
    public boolean showMonth;
    /**
     * Fields with non-empty defaults are period "Week", alignment "Center", vertical "TopDown",
     * displayOrder "OldestFirst", messageDetail "short", and dayStyle and frameStyle "Square".
     */
    public String period = "Week";
    public String dateStyle = "";
    public String dateWeekMode = "";
    public String textCase = "";
    public String topLabel = "";
    public String timeZone = "";
    public String timeZoneId = "";
    public String timeZoneName = "";
    public String timeZoneLabel = "";
    public String secondTimeZone = "";
    public String hourFormat = "";
    public int fontSize;
    public int maxFontSize;
    public int textSize;
    public long updateTime;
    public long createTime;
    public int borderWidth;
    public String url = "";
    public String urlText = "";
    /**
     * paths, complications, sourceLines, selectors and files start as empty lists and can be read
     * without a null check; location, customFaceUri and customFacePath start null.
     */
    public List<String> paths = new ArrayList<>();
    public String formatExpression = "";
    public String expressionFormat = "";
    public String dateFormat = "";
    public String customDateFormat = "";
    public String batteryFormat = "";
    public String customBatteryFormat = "";
    public String weatherFormat = "";
    public String weatherProvider = "";
    public String weatherSource = "";
    public String imagePath = "";
    public String customFaceUri;
    public String customFacePath;
    public String faceStyle = "";
    public int faceSource;
    public int ringWidth;
    public boolean showSecondHand;
    public boolean showMinuteNumber;
    public String photoFrame = "";
    public String handStyle = "";
    public String fontFace = "";
    public String fontName = "";
    public String font = "";
    public String fontFamily = "";
    public String typefaceName = "";
    public String fontWeightName = "";
    public String fontStyle = "";
    public String textStyle = "";
    public String textEffect = "";
    public String digitStyle = "";
    public String timeStyle = "";
    public String alignment = "Center";
    public String vertical = "TopDown";
    public int top;
    public int bottom;
    public int interval;
    /**
     * Boxed, so null means not set, unlike the int fields that default to 0; minuteThreshold is
     * boxed the same way.
     */
    public Integer breakpointMinutes;
    public String subText = "";
    public boolean showSuffix;
    public boolean showSecondaryText;
    public boolean showEmptyAlarm;
    public boolean showMoonPhase;
    public boolean showLunarDate;
    public boolean showTicks;
    public boolean showRing;
    public boolean showComplications;
    public boolean showPlaceholder;
    public List<String> complications = new ArrayList<>();
    public boolean scaledHands;
    public boolean darkShadow;
    public boolean autoSize;
    public boolean reserveExtraLine;
    public boolean linkPhoneNumbers;
    public int ringCount;
    public int verticalPosition;
    public int verticalCenter;
    public int paddingTop;
    public int paddingBottom;
    public int insetTop;
    public int insetBottom;
    public float letterSpacing;
    public int outlineWidth;
    public float shadowRadius;

    // Colours.
    public int fontColor = 0xFFFFFFFF;
    /**
     * Matches fontColor only when written through setTextColor; assigning either field directly
     * leaves them apart.
     */
    public int textColor = 0xFFFFFFFF;
    public int firstColor;
    public int endColor;
    public int thirdColor;
    public int objectColor;
    public int faceColor;
    public int faceAccentColor;
    public int objectEndColor;
    public int objectThirdColor;
    public int accentColor;
    public int primaryColor;
    public int secondaryColor;
    public int hourHandColor;
    public int minuteHandColor;
    public int secondHandColor;
    public int tickColor;
    public int ringColor;
    public int backgroundColor;
    public int backgroundEndColor;
    public int backgroundGradient;
    public int background;
    public int borderColor;
    public int outlineColor;
    public int shadowColor;
    public int linkColor;
    public int iconTint;
    public int tintColor;
    public String bitmapKeySuffix = "";

    // Settings of the Transport, Web Site and Quotes sources, under the names those read them.
    public String primaryStop = "";
    public String alternateStop = "";
    public Integer minuteThreshold;
    public String routeDetail = "";
    public String routeStops = "";
    public Object fallback;
    public int refreshMinutes;
    public List<String> sourceLines = new ArrayList<>();
    public List<String> selectors = new ArrayList<>();
    public List files = new ArrayList();
    public String scriptTemplate = "";
    public int colorMode;
    public int styleMode;
    public boolean hasPrefix;
    public String prefix = "";

    // Settings of the data-source editor's preview.
    public boolean eventDriven;
    public String source = "";
    public String coordinates = "";
    public String locationName = "";
    public String locationId = "";
    public String displayMode = "";
    public boolean filterMode;
    /**
     * Linked sets keep ids and filters in the order they were added.
     */
    public java.util.Set calendarIds = new java.util.LinkedHashSet();
    public java.util.Set filters = new java.util.LinkedHashSet();
    public String stops = "";
    public String imagePathUri = "";
    public int listSize;
    public String displayOrder = "OldestFirst";
    public int maxLines;
    public String messageDetail = "short";
    public int messageDuration;
    public int mainColor;
    public int tertiaryColor;
    public int firstAccentColor;
    public int secondAccentColor;
    public int thirdAccentColor;
    public boolean showLocation = true;
    public boolean showVoice;
    public boolean enableJs;
    public String instanceKey = "";
    public String dayStyle = "Square";
    public String frameStyle = "Square";
    /** A timer's time of day, "HH:mm-HH:mm" (past midnight when the start is later); empty for all day. */
    public String displayTime = "";

    // State.
    public boolean enabled = true;
    public boolean previewMode;
    public boolean sampleMode;
    /**
     * Null means never loaded, which makes needsUpdate true; this class never sets it.
     */
    public LocalDateTime lastUpdated;
    public Object cachedValue;
    public int fetchState;
    /** How the Weather source shows an emoji icon: 0 inline as text, otherwise as a text image. */
    public int symbolMode;

    /** Throws any throwable, checked or not, unwrapped; declared to return so callers can throw it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves as it is, checked or not,
        // without a throws clause naming it. The method never returns normally, and callers write
        // throw rethrow$(e) to end the flow.
        throw (T) thrown;
    }

    /** The content of this source for the given time. */
    public abstract WidgetContent buildContent(Context context, LocalDateTime time) throws InterruptedException;

    public WidgetContent loadContent(Context context, LocalDateTime time) throws InterruptedException {
        // Like fetchContent, render and buildResult, this only calls buildContent. A subclass that
        // overrides buildContent therefore serves all five names, while overriding one of these
        // four changes only that one.
        return buildContent(context, time);
    }

    public WidgetContent fetchContent(Context context, LocalDateTime time) throws InterruptedException {
        return buildContent(context, time);
    }

    public WidgetContent render(Context context, LocalDateTime time) throws InterruptedException {
        return buildContent(context, time);
    }

    public WidgetContent buildResult(Context context, LocalDateTime time) throws InterruptedException {
        return buildContent(context, time);
    }

    /** Sets the text colour (fontColor and its other name). */
    public void setTextColor(int color) {
        this.fontColor = color;
        this.textColor = color;
    }

    /** The face (object) colour of clock styles. */
    public void setFaceColor(int color) {
        this.faceColor = color;
        // objectColor is the other name of faceColor, and setObjectColor routes here, so setting
        // either by method updates both.
        this.objectColor = color;
    }

    public void setObjectColor(int color) {
        setFaceColor(color);
    }

    /** True when the source reads only the device, false when it loads from the network. */
    public boolean isLocal() {
        // isOffline also negates requiresNetwork, so a subclass that overrides isLocal alone
        // changes neither isOffline nor requiresNetwork.
        return !requiresNetwork();
    }

    /** True when the source loads from the network (sources that do override this or isLocal). */
    public boolean requiresNetwork() {
        // The default of false makes a source local unless this is overridden.
        return false;
    }

    public boolean isOffline() {
        return !requiresNetwork();
    }

    /**
     * This answer and those of the other capability and number methods below are fixed (true, then
     * false, then 0) and read no field.
     */
    public boolean isAvailable() {
        return true;
    }

    public boolean isRefreshable() {
        return false;
    }

    public boolean isSyncable() {
        return false;
    }

    public boolean isCacheable() {
        return false;
    }

    public boolean isFahrenheit() {
        return false;
    }

    public void setFetchState(int state) {
        this.fetchState = state;
    }

    public int getMinimumVersion() {
        return 0;
    }

    public int getLayoutType() {
        return 0;
    }

    public int getSpan() {
        return 0;
    }

    public int getPriority() {
        return 0;
    }

    /** The update interval in minutes (the entry's "interval"). */
    public int getInterval() {
        return interval;
    }

    public int getIntervalMinutes() {
        // getIntervalMinutes and getReloadMinutes both go through getInterval, so overriding it
        // changes all three and how long needsUpdate waits.
        return getInterval();
    }

    public int getReloadMinutes() {
        return getInterval();
    }

    public boolean isActive(LocalDateTime time) {
        // A disabled source is never active; an enabled one whose displayTime is shorter than the
        // 11 characters of "HH:mm-HH:mm" is active all day.
        if (!enabled || displayTime.length() < 11) {
            return enabled;
        }
        LocalTime now = time.toLocalTime();
        // The start is characters 0 to 5 and the end is everything after the dash; LocalTime.parse
        // throws DateTimeParseException on text that is not a valid time.
        LocalTime start = LocalTime.parse(displayTime.substring(0, 5));
        LocalTime end = LocalTime.parse(displayTime.substring(6));
        // The window includes its start and excludes its end. For "22:00-06:00" the start is
        // later, so 23:30 and 05:59 are active and 12:00 is not. For "08:00-17:00", 17:00 is
        // already inactive. Equal start and end leave no active time.
        return start.isAfter(end) ? !now.isBefore(start) || now.isBefore(end) : !now.isBefore(start) && now.isBefore(end);
    }

    /** True when the source was never loaded or its interval has passed since the last load. */
    public boolean needsUpdate(LocalDateTime time) {
        if (lastUpdated == null) {
            return true;
        }
        int minutes = getInterval();
        // With an interval of 15 and lastUpdated at 10:00, the result turns true at 10:15; an
        // interval of 0 or less makes every call true.
        return minutes <= 0 || !time.isBefore(lastUpdated.plusMinutes(minutes));
    }

    public boolean isStale() {
        // Uses the device clock, so the answer depends on the current time rather than a passed
        // one.
        return needsUpdate(LocalDateTime.now());
    }

    /** True when the active network has internet access. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, no active network or missing capabilities each give
        // false.
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        // Only the internet capability is tested, so a network that declares internet but is not
        // yet validated still counts; isNetworkReady also requires validation.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /** True when the active network has internet access that the system validated. */
    public static boolean isNetworkReady(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        // Folds the no-network case into null capabilities, so the single check below covers both.
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }
}
