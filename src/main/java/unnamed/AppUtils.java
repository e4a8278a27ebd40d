/*
 * Static helpers for several unrelated areas that share only the wake-lock state.
 * startWakefulService marks an intent with a wakeful extra and acquires wakeHelper, and
 * completeWakefulIntent clears that extra and releases the lock; both run under the wakeLock
 * monitor. Other helpers build a widget from its type name, parse a font-family XML resource into
 * provider or file entries using loadBase64Arrays and skipSubTree, and map ad requester strings
 * and requests to codes. The rest create a single-thread background executor on first use, clamp
 * values, check index ranges and validate UTF-16.
 */
package unnamed;

import android.app.usage.NetworkStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public abstract class AppUtils implements ApplicationCallback {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Monitor that guards wakeHelper creation and the wakeful extra in startWakefulService and
     * completeWakefulIntent.
     */
    public static final Object wakeLock;

    static {
        wakeLock = new Object();
    }

    /**
     * Stays null until initWakeHelper first runs, so completeWakefulIntent releases nothing before
     * any wakeful start.
     */
    public static WakeLockWrapper wakeHelper;

    /**
     * Created by the first getBackgroundExecutor call and reused after that.
     */
    public static ExecutorService backgroundExecutor;

    public static FeatureOptions newFeatureOptions() {
        final FeatureOptions context = new FeatureOptions(true);
        context.setParent(null);
        return context;
    }

    /**
     * The null check is not locked here; startWakefulService calls this while it holds wakeLock,
     * which keeps creation to one instance. The configured flag is set under the wrapper's own
     * lock.
     */
    public static void initWakeHelper(Context context) {
        if (wakeHelper == null) {
            WakeLockWrapper atomicInteger = new WakeLockWrapper(context);
            wakeHelper = atomicInteger;
            synchronized (atomicInteger.lock) {
                atomicInteger.configured = true;
            }
        }
    }

    /**
     * Throws when fromIndex is negative or toIndex exceeds size, but only logs when fromIndex is
     * greater than toIndex. For example (2, 5, 4) throws, while (3, 1, 4) logs and returns.
     */
    public static void checkFromToIndex(final int index, final int index2, final int i) {
        if (index < 0 || index2 > i) {
            throw new IndexOutOfBoundsException("fromIndex: " + index + ", toIndex: " + index2 + ", size: " + i);
        }
        if (index <= index2) {
            return;
        }
        Logger2.logError(StringUtils.concatRange(index, index2, "fromIndex: ", " > toIndex: "));
    }

    /**
     * Returns min below the range and max above it. clampFloat(5, 0, 3) gives 3. NaN fails both
     * comparisons and comes back unchanged.
     */
    public static float clampFloat(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    /**
     * Integer form of clampFloat: clampInt(-2, 0, 10) gives 0 and clampInt(12, 0, 10) gives 10.
     */
    public static int clampInt(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    /**
     * Releases the lock only while the intent's wakeful extra is still true. It sets the extra to
     * false first, so a second call with the same intent releases nothing.
     */
    public static void completeWakefulIntent(final Intent intent) {
        synchronized (wakeLock) {
            WakeLockWrapper tag = wakeHelper;
            if (tag != null && intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false)) {
                intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false);
                tag.release();
            }
        }
    }

    /**
     * Runs key through the runner with a fresh CallbackLambda. The suspension marker is passed
     * back so the coroutine resumes later; any other result is replaced by Unit.
     */
    public static final Object runSuspending(KeyedRunner this_withDebounceDetection, final String key, final Continuation i) {
        CallbackLambda continuation = new CallbackLambda((byte) 20);
        final Object result = this_withDebounceDetection.run(key, continuation, i);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Matches the type name exactly, case included, and returns a new instance; an unknown name or
     * null matches nothing and returns null.
     */
    public static WidgetConfig createWidget(Context context, String configurationItemType) {
        if ("Battery".equals(configurationItemType)) {
            return new BatteryWidget(context);
        } else if ("Clock".equals(configurationItemType)) {
            return new ClockDisplay(context);
        } else if ("JSON".equals(configurationItemType)) {
            // JSON, RSS News, Image and Text all build FeedSource and differ only in the byte
            // passed: 1, 2, 0 and 3.
            final FeedSource source = new FeedSource((byte) 1);
            return source;
        } else if ("Quotes".equals(configurationItemType)) {
            return new QuoteProvider(context);
        } else if ("Notification".equals(configurationItemType)) {
            NotificationStore widget = new NotificationStore();
            widget.cache = null;
            widget.label = "Notification";
            widget.dateFormatter = new DateFormatter();
            final Resources res = Resources.getSystem();
            // Takes the first locale of the system configuration, not the app's, to choose the
            // date pattern.
            final Locale locale = res.getConfiguration().getLocales().get(/* index= */ 0);
            widget.dateFormatter.updateDatePattern(locale);
            return widget;
        } else if ("Music".equals(configurationItemType)) {
            VolumeWatchService widget = new VolumeWatchService();
            widget.lastVolume = 0L;
            widget.label = "Music";
            return widget;
        } else if ("RSS News".equals(configurationItemType)) {
            final FeedSource source = new FeedSource((byte) 2);
            return source;
        } else if ("Signal".equals(configurationItemType)) {
            return new SettingsWatchService(context);
        } else if ("Step Counter".equals(configurationItemType)) {
            StepCounterWidget widget = new StepCounterWidget();
            widget.label = "Step Counter";
            return widget;
        } else if ("Image".equals(configurationItemType)) {
            FeedSource widget = new FeedSource((byte) 0);
            widget.label = "Image";
            return widget;
        } else if ("Lock".equals(configurationItemType)) {
            // Stores the first system locale in service. For English, Spanish, Arabic or French it
            // is then replaced by that language paired with the country from
            // CommonUtils.detectCountry; any other language keeps the plain locale.
            final NetworkUsageProvider widget = new NetworkUsageProvider((byte) 0);
            widget.label = "Lock";
            widget.version = -1;
            final Resources res = context.getResources();
            final Resources res2 = Resources.getSystem();
            final Locale locale = res2.getConfiguration().getLocales().get(0);
            widget.service = locale;

            if (!locale.getLanguage().equals("en")) {
                if (!locale.getLanguage().equals("es")) {
                    if (!locale.getLanguage().equals("ar")) {
                        if (!locale.getLanguage().equals("fr")) {
                            return widget;
                        }
                    }
                }
            }

            final String country = CommonUtils.detectCountry(context);
            widget.service = new Locale(locale.getLanguage(), country);
            return widget;
        } else if ("Text".equals(configurationItemType)) {
            FeedSource widget = new FeedSource((byte) 3);
            return widget;
        } else if ("Transport".equals(configurationItemType)) {
            return new TransportEta();
        } else if ("Weather".equals(configurationItemType)) {
            return new WeatherFetcher(context);
        } else if ("Web Site".equals(configurationItemType)) {
            return new WebSiteDataSource(context);

        } else if ("Calendar".equals(configurationItemType)) {
            HolidayCalendarProvider widget = new HolidayCalendarProvider();
            widget.lastQueryDate = null;
            widget.eventsByStart = new ConcurrentSkipListMap<>();
            widget.holidaysByDate = new ConcurrentSkipListMap<>();
            widget.thirdPartyHolidaysByDate = new ConcurrentSkipListMap<>();
            widget.label = "Calendar";
            return widget;
        } else if ("NetStats".equals(configurationItemType)) {
            final NetworkUsageProvider daDynamicColorsOptions = new NetworkUsageProvider(
                    (byte) 1);
            daDynamicColorsOptions.label = "NetStats";
            // This variant puts a NetworkStatsManager in the same service field that the Lock
            // variant fills with a Locale.
            daDynamicColorsOptions.service = (NetworkStatsManager) context.getApplicationContext().getSystemService("netstats");
            return daDynamicColorsOptions;

        }
        return null;
    }

    /**
     * Reads one font-family element. With both a provider authority and a package it returns a
     * ProviderFontEntry, built from the fallback children or, when none exist, from the query and
     * optional alternate query. If neither exists it logs an error and returns null. Without a
     * provider it gathers font children into a FontFilesEntry, or returns null when none are
     * found. require throws when the first tag is not font-family.
     */
    public static FontFamilyEntry parseFontFamily(
            XmlResourceParser parser,
            Resources resources
    ) throws IOException, XmlPullParserException {
        int type;
        final String query;
        final String altQuery;
        final String systemFont;
        // Advances to the first start tag (2) or the end of the document (1); reaching the end
        // first throws.
        while ((type = parser.next()) != 2 && type != 1) {
        }
        if (type != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        parser.require(2, null, "font-family");
        final String name = parser.getName();
        if (name.equals("font-family")) {
            final TypedArray open = resources.obtainAttributes(
                    /* set= */ Xml.asAttributeSet(parser),
                    FontAttrs.FAMILY);

            // The indices are positions in FontAttrs.FAMILY. Fetch strategy defaults to 1 and the
            // timeout to 500 when the attribute is absent.
            final String authority = open.getString(0);
            final String providerPackage = open.getString(5);
            if (!(open.getString(6) == null)) {
                query = open.getString(6);
            } else {
                query = null;
            }
            if (!(open.getString(2) == null)) {
                altQuery = open.getString(2);
            } else {
                altQuery = null;
            }
            final int resourceId = open.getResourceId(1, 0);
            final int fetchStrategy = open.getInteger(3, 1);
            final int fetchTimeout = open.getInteger(4, 500);
            if (!(open.getString(7) == null)) {
                systemFont = open.getString(7);
            } else {
                systemFont = null;
            }
            // Recycled before any child is read, so every value needed later has already been
            // copied into a local.
            open.recycle();
            if (authority != null && providerPackage != null) {
                // Decoded once here and shared by every FontQuery built below for this family.
                final List loadBase64Arrays = loadBase64Arrays(resources, resourceId);

                final ArrayList list = new ArrayList();
                while (true) {
                    // An end tag (3) here closes font-family. A start tag other than fallback is
                    // skipped together with its whole subtree.
                    if (parser.next() == 3) {
                        break;
                    }
                    if (parser.getEventType() != 2) {
                        continue;
                    }
                    if (parser.getName().equals("fallback")) {
                        final TypedArray fallbackAttrs = resources.obtainAttributes(
                                /* set= */ Xml.asAttributeSet(parser),
                                FontAttrs.FALLBACK);

                        try {

                            final String fallbackQuery = fallbackAttrs.getString(0);
                            final String fallbackFont;
                            if (!(fallbackAttrs.getString(1) == null)) {
                                fallbackFont = fallbackAttrs.getString(1);
                            } else {
                                fallbackFont = null;
                            }
                            final String fallbackSettings;
                            if (!(fallbackAttrs.getString(2) == null)) {
                                fallbackSettings = fallbackAttrs.getString(2);
                            } else {
                                fallbackSettings = null;
                            }
                            // A fallback without query throws, and the finally block still
                            // recycles its attributes.
                            if (fallbackQuery == null) {
                                throw new XmlPullParserException(
                                        "query attribute must be set in fallback element");
                            }
                            // Discards any content nested in the fallback element up to its end
                            // tag, so the outer loop resumes at the next sibling.
                            while (parser.next() != 3) {
                                skipSubTree(parser);
                            }
                            final FontQuery request = new FontQuery(
                                    authority,
                                    providerPackage,
                                    fallbackQuery,
                                    loadBase64Arrays,
                                    fallbackFont,
                                    fallbackSettings);
                            list.add(request);
                        } finally {
                            fallbackAttrs.recycle();
                        }
                    } else {
                        skipSubTree(parser);
                    }
                }
                // Fallback children take precedence; the query attributes are used only when no
                // fallback was listed.
                if (!list.isEmpty()) {
                    final ProviderFontEntry entry = new ProviderFontEntry(list, fetchStrategy, fetchTimeout,
                            systemFont);
                    return entry;
                }
                if (query != null) {
                    ArrayList<FontQuery> requests = new ArrayList<>();
                    requests.add(new FontQuery(authority,
                            providerPackage,
                            query,
                            loadBase64Arrays,
                            null,
                            null));
                    if (altQuery != null) {
                        final FontQuery altRequest = new FontQuery(authority, providerPackage, altQuery, loadBase64Arrays, null, null);
                        requests.add(altRequest);
                    }
                    return new ProviderFontEntry(requests, fetchStrategy, fetchTimeout, systemFont);
                }
                Logger2.logError("The provider font XML requires query attribute or fallback children.");
                return null;
            }
            ArrayList<FontFileEntry> fonts = new ArrayList<>();
            while (parser.next() != 3) {
                if (parser.getEventType() != 2) {
                    continue;
                }
                if (parser.getName().equals("font")) {
                    final TypedArray fontAttrs = resources.obtainAttributes(Xml.asAttributeSet(parser), FontAttrs.FONT);
                    // Each attribute is read from the second index when present, else the first.
                    // Weight comes from 8 or else 1 and defaults to 400; italic is true only when
                    // the chosen value equals 1.
                    final int weight = fontAttrs.getInt(fontAttrs.hasValue(8) ? 8 : 1, 400);
                    final boolean italic = 1 == fontAttrs.getInt(fontAttrs.hasValue(6) ? 6 : 2, 0);
                    long indexAttr;

                    indexAttr = fontAttrs.hasValue(9) ? 9 : 3;

                    final String variationSettings = fontAttrs.getString(fontAttrs.hasValue(7) ? 7 : 4);
                    int ttcIndex = fontAttrs.getInt((int) indexAttr, 0);
                    // One index serves for both the resource id and its string form. A missing
                    // value leaves the id at 0 and the name null.
                    int fileAttr = fontAttrs.hasValue(5) ? 5 : 0;
                    final int fileResId = fontAttrs.getResourceId(fileAttr, 0);
                    final String fileName;
                    if (!(fontAttrs.getString(fileAttr) == null)) {
                        fileName = fontAttrs.getString(fileAttr);
                    } else {
                        fileName = null;
                    }
                    fontAttrs.recycle();
                    while (parser.next() != 3) {
                        skipSubTree(parser);
                    }
                    final FontFileEntry font = new FontFileEntry(weight, ttcIndex,
                            fileResId,
                            fileName,
                            variationSettings,
                            italic);
                    fonts.add(font);
                } else {
                    skipSubTree(parser);
                }
            }
            // A family with no font children gives null, not an empty entry.
            if (fonts.isEmpty()) {
                return null;
            }
            return new FontFilesEntry(fonts.toArray(new FontFileEntry[0]));

        }
        skipSubTree(parser);
        return null;
    }

    /**
     * Decodes Base64 strings from an array resource into a list of lists of byte arrays. If the
     * first item is a reference (type 1), each item names its own string array and becomes one
     * inner list, and zero ids are skipped. Otherwise the resource itself is one string array that
     * forms a single inner list. Id 0 or an empty array gives an empty list, and the typed array
     * is recycled even when decoding throws.
     */
    public static List loadBase64Arrays(Resources resources, int i) {
        if (i != 0) {
            {
                final TypedArray typedArray = resources.obtainTypedArray(i);
                try {
                    if (typedArray.length() == 0) {
                        return Collections.emptyList();
                    }
                    final ArrayList list = new ArrayList();
                    if (typedArray.getType(0) == 1) {
                        for (int j = 0; j < typedArray.length(); j++) {
                            final int resourceId = typedArray.getResourceId(
                                    /* index= */ j, /* defValue= */
                                    0);
                            if (resourceId != 0) {
                                final String[] stringArray = resources.getStringArray(resourceId);

                                final ArrayList arrayList = new ArrayList();
                                for (final String encoded : stringArray) {
                                    final byte[] decode = Base64.decode(encoded, 0);
                                    arrayList.add(decode);
                                }
                                list.add(arrayList);
                            }
                        }
                    } else {
                        final String[] stringArray = resources.getStringArray(i);

                        final ArrayList arrayList = new ArrayList();
                        final int length = stringArray.length;
                        int n = 0;
                        for (int k = length; n < k; ++n) {
                            final String s = stringArray[n];
                            final byte[] decode = Base64.decode(s, 0);
                            arrayList.add(decode);
                        }
                        list.add(arrayList);
                    }
                    return list;
                } finally {
                    typedArray.recycle();

                }
            }
        }
        return Collections.emptyList();
    }

    /**
     * Starts at depth 1; each start tag adds one and each end tag subtracts one. It returns right
     * after the end tag that matches the start tag the parser was on. From <a> in <a><b/></a>, the
     * depth goes to 2 at b's start, 1 at b's end and 0 at a's end.
     */
    public static void skipSubTree(final XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        int i = 1;
        while (i > 0) {
            final int next = xmlPullParser.next();
            if (next != 2) {
                if (next != 3) {
                    continue;
                }
                --i;
            } else {
                ++i;
            }
        }
    }

    /**
     * Marks the intent as wakeful before starting the service. It acquires the lock only when the
     * service started and the intent was not already marked, so each acquire pairs with one
     * completeWakefulIntent release. When no service is started it returns null with the extra set
     * and no lock taken.
     */
    public static ComponentName startWakefulService(final Context context, final Intent intent) {
        synchronized (wakeLock) {
            initWakeHelper(context);
            final boolean booleanExtra = intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false);
            intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", true);
            final ComponentName startService = context.startService(intent);
            if (startService != null) {
                if (!booleanExtra) {
                    wakeHelper.acquire();
                }
                return startService;
            }
            return null;
        }
    }

    /**
     * Synchronized on the class, so concurrent first calls create a single executor.
     */
    public static synchronized Executor getBackgroundExecutor() {
        ExecutorService executorService = AppUtils.backgroundExecutor;
        if (executorService == null) {
            // the read makes sure PlayerUtil is initialized first
            final String deviceInfo = PlayerUtil.DEVICE_INFO;
            executorService = Executors.newSingleThreadExecutor(
                    new ThreadFactoryImpl("ExoPlayer:BackgroundExecutor", (byte) 1));
            AppUtils.backgroundExecutor = executorService;
        }
        return executorService;
    }

    /**
     * Sets source on the future before registering the BoundCallback through
     * DirectExecutor.INSTANCE, so the callback never sees a future without its source.
     */
    public static ForwardingFuture createTask(final ListenableResult source) {
        final ForwardingFuture future = new ForwardingFuture();
        future.source = source;
        final BoundCallback callback = new BoundCallback(
                future, (byte) 13);
        source.addCallback(DirectExecutor.INSTANCE, callback);
        return future;
    }

    /**
     * Reports through the AudioRouteState for the unwrapped context, with the errorSampling flag
     * narrowed to float. The flag's value must be a Double or the cast throws.
     */
    public static void logException(final WrappedObject wrapper, final Throwable throwable, final String message) {
        final AudioRouteState instance = AudioRouteState.getInstance((Context) ObjectUnwrapper.unwrap(wrapper));
        final float abs = ((Double) AdFlags.errorSampling.value()).floatValue();
        instance.report(throwable, message, abs);
    }

    public static boolean isValidUtf16(final String s) {
        final int length = s.length();
        int index = 0;
        while (index != length) {
            final char ch = s.charAt(index);
            final int next = index + 1;
            if (Character.isSurrogate(ch)) {
                // a surrogate is only valid as a high one followed by a low one
                if (!Character.isLowSurrogate(ch) && next != length && Character.isLowSurrogate(s.charAt(next))) {
                    index = next + 1;
                    continue;
                }
                return false;
            }
            index = next;
        }
        return true;
    }

    /**
     * Turns requester_type_N for N from 0 to 8 into the digit N. Any other non-empty value comes
     * back unchanged, and null or empty gives "unspecified".
     */
    public static String normalizeRequesterType(final String s) {
        String result;
        if (TextUtils.isEmpty((CharSequence) s)) {
            result = "unspecified";
        } else {
            switch (s) {
                default: {
                    result = s;
                    break;
                }
                case "requester_type_8": {
                    result = "8";
                    break;
                }
                case "requester_type_7": {
                    result = "7";
                    break;
                }
                case "requester_type_6": {
                    result = "6";
                    break;
                }
                case "requester_type_5": {
                    result = "5";
                    break;
                }
                case "requester_type_4": {
                    result = "4";
                    break;
                }
                case "requester_type_3": {
                    result = "3";
                    break;
                }
                case "requester_type_2": {
                    result = "2";
                    break;
                }
                case "requester_type_1": {
                    result = "1";
                    break;
                }
                case "requester_type_0": {
                    result = "0";
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Wraps a NumberFormatException from parsing in IOException, so callers handle bad input
     * through a single exception type.
     */
    public static JsonNode parseJsonValue(final String s) throws IOException {
        final JsonTokenReader reader = new JsonTokenReader(new StringReader(s));
        try {
            return JsonStreams.parse(reader);
        } catch (final NumberFormatException ex) {
            throw new IOException((Throwable) ex);
        }
    }

    /**
     * A null request gives "unspecified"; otherwise the value comes from the request extras and
     * can be null.
     */
    public static String getQueryInfoType(final PayloadMessage request) {
        String string;
        if (request != null) {
            string = request.extras.getString("query_info_type");
        } else {
            string = "unspecified";
        }
        return string;
    }

    /**
     * Reads query_info_type from the nested AdMob adapter bundle when there is one, else from the
     * bundle itself. requester_type_0 maps to 1, and requester_type_1 to _8 map to 3 to 10, so
     * requester_type_4 gives 6. A missing, empty or unknown value gives 2.
     */
    public static int getRequesterType(final Bundle bundle) {
        Bundle target = bundle.getBundle("com.google.ads.mediation.admob.AdMobAdapter");
        if (target == null) {
            target = bundle;
        }
        final String string = target.getString("query_info_type");
        int requesterType;
        if (TextUtils.isEmpty((CharSequence) string)) {
            requesterType = 2;
        } else {
            switch (string) {
                default: {
                    requesterType = 2;
                    break;
                }
                case "requester_type_8": {
                    requesterType = 10;
                    break;
                }
                case "requester_type_7": {
                    requesterType = 9;
                    break;
                }
                case "requester_type_6": {
                    requesterType = 8;
                    break;
                }
                case "requester_type_5": {
                    requesterType = 7;
                    break;
                }
                case "requester_type_4": {
                    requesterType = 6;
                    break;
                }
                case "requester_type_3": {
                    requesterType = 5;
                    break;
                }
                case "requester_type_2": {
                    requesterType = 4;
                    break;
                }
                case "requester_type_1": {
                    requesterType = 3;
                    break;
                }
                case "requester_type_0": {
                    requesterType = 1;
                    break;
                }
            }
        }
        return requesterType;
    }

    /**
     * Does nothing unless the event-logging flag reads true. Otherwise the task runs on the
     * background executor, so this call returns before the event is logged.
     */
    public static void logEvent(EventTarget context,
                                final String tag,
                                final Pair... pairs) {
        final FlagKey flag = FlagKeys.EVENT_LOGGING;
        if (!(Boolean) AdServices.current.flagStore.read(flag)) {
            return;
        }
        final EventLogTask target = new EventLogTask(
                context, tag, pairs, (byte) 21);
        AdExecutors.background.execute(target);
    }


    public static final AdComponentFactory helper = new AdComponentFactory((byte) 19);


    /**
     * A prefetched request gives 2. Otherwise the result depends on which of config and configJson
     * are set: neither gives 1, both give 5, config alone gives 3 and configJson alone gives 4.
     */
    public static int classifyAdRequest(final AdRequestInfo info) {
        int returnValue;
        if (info.prefetched) {
            returnValue = 2;
        } else {
            final PayloadMessage request = info.request;
            final RequestConfig config = request.config;
            final String configJson = request.configJson;
            if (config == null && configJson == null) {
                returnValue = 1;
            } else if (config != null && configJson != null) {
                returnValue = 5;
            } else if (config != null) {
                returnValue = 3;
            } else {
                returnValue = 4;
            }
        }
        return returnValue;
    }
}
