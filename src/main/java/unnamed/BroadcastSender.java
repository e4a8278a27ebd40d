/*
 * Acts as one multipurpose holder whose behaviour depends on the byte tag in type: each
 * constructor sets the tag and fills the five untyped slots first to fifth with the objects that
 * role needs, and each method casts those slots back to the types its role expects. The roles
 * include median-cut palette extraction from pixels, an in-process broadcast registry drained
 * through a main-looper handler, and expansion of recurrence rules into sorted occurrence times.
 * Others gate dependency lookups against declared key sets, assemble subtitle cues, build
 * deep-link task stacks, handle ad and signal load outcomes, retry pings and build HTTP requests.
 * A method only works on an instance built by the matching constructor, because it casts slots to
 * the types that role stores there. Static helpers for bit-depth conversion, date normalization,
 * packed date keys and rule filtering are shared by the instance methods.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.oblavel.lockscreen.NotificationListener;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class BroadcastSender implements Provider, Listener, DependencyResolver, Observer, ResultCallback, Poster, ConnectionListener, Lookup, SwipeCallback {
    /**
     * Generic slot whose content depends on type: for example the quantized color list in the
     * palette role, the Context in the broadcast role, or the iterator time in the recurrence
     * role.
     */
    public Object first;

    /**
     * Second slot: the 15-bit color histogram in the palette role, the receiver-to-entries map
     * (which also serves as the lock) in the broadcast role, the HTTP method in the request role,
     * and the sorted event times in the timeline role.
     */
    public Object second;

    /**
     * Third slot: the resulting swatch list in the palette role, the queue of pending deliveries
     * in the broadcast role, a scratch StringBuilder in the recurrence role, and the Headers in
     * the request role.
     */
    public Object third;

    /**
     * Fourth slot: the ColorFilter array read by shouldIgnoreColor, the action-to-entries map for
     * broadcasts, the result queue in the connection role, or the request body stored by
     * setMethod.
     */
    public Object fourth;

    /**
     * Fifth slot: the HSL scratch array in the palette role, the MessageHandler in the broadcast
     * role, the DependencyResolver that gated lookups forward to, or the HandlerThread in the
     * connection role.
     */
    public Object fifth;

    /**
     * Orders the ColorCube boxes in the palette priority queue, so poll returns the box chosen
     * next for splitting.
     */
    public static final OrderingComparator boxComparator = new OrderingComparator((byte) 1);

    /**
     * Shared broadcast-role instance created by getInstance on first use from the application
     * Context.
     */
    public static BroadcastSender instance;

    /**
     * Guards the creation of instance so that concurrent first calls still build only one object.
     */
    public static final Object instanceLock = new Object();

    /**
     * Non-leap month lengths, indexed by zero-based month; normalizeDateTime raises February's 28
     * to 29 in leap years.
     */
    public static final int[] DAYS_IN_MONTH = new int[]{ 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

    /**
     * Days before the first of each zero-based month in a non-leap year; normalizeDateTime adds
     * one for months after February in leap years, so month 2 day 1 is day 60, or 61 in a leap
     * year.
     */
    public static final int[] DAYS_BEFORE_MONTH = new int[]{ 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334 };

    /**
     * The seven-argument variant rotates its arguments: the first argument lands in fifth and each
     * later one moves down one slot. The boolean is not read.
     */
    public BroadcastSender(Object first, Object second, Object third, Object fourth, Object fifth, byte type, boolean unused) {
        this.type = type;
        this.first = second;
        this.second = third;
        this.third = fourth;
        this.fourth = fifth;
        this.fifth = first;
    }

    private final void reset() {
    }

    /**
     * Role tag fixed at construction; the switches in the byte constructor, onFailure, onSuccess
     * and release all dispatch on it.
     */
    public final byte type;

    /**
     * Tag 8 without the defaults the byte constructor installs for tag 8, so every slot starts out
     * null.
     */
    public BroadcastSender(boolean disposeOnJsPlatformVar) {
        type = 8;
    }

    /**
     * Connection role (tag 24): the two strings are sent in the request built by onConnected, and
     * the queue in fourth receives either the service's response or the fallback response from the
     * connection callbacks.
     */
    public BroadcastSender(Context context, String str, String str2) {
        type = 24;
        this.second = str;
        this.third = str2;
        // The thread is started before the client is built because the client is handed its
        // Looper; onConnected quits the thread once it has queued a result.
        Object obj = new HandlerThread("GassClient");
        this.fifth = obj;
        ((HandlerThread) obj).start();
        Object obj2 = new GmsClient(9200000, this, this, context, ((HandlerThread) obj).getLooper());
        this.first = obj2;
        // Filled by onConnected, onResult or onSuspended; a consumer can take from it to wait for
        // the outcome.
        this.fourth = new LinkedBlockingQueue();
        ((ConnectionClient) obj2).connect();
    }

    /**
     * Tag 16: keeps the application Context when there is one and otherwise the given context,
     * together with the two metadata sinks and the config source; fifth stays null.
     */
    public BroadcastSender(Context context, MetadataSink metadataSink, MetadataSink metadataSink2, ConfigSource configSource) {
        type = 16;
        Context ctx = context;
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            ctx = applicationContext;
        }

        this.first = ctx;
        this.third = metadataSink;
        this.second = metadataSink2;
        this.fifth = null;
        this.fourth = configSource;
    }

    /**
     * Timeline role (tag 15): the style map is wrapped read-only, and the root's event times are
     * gathered into a TreeSet, so the long[] in second comes out ascending with duplicates
     * removed. getEventTimeCount and getValueAt index into that array.
     */
    public BroadcastSender(TimelineSource timelineSource, HashMap hashMap, HashMap hashMap2, HashMap hashMap3) {
        type = 15;
        this.first = timelineSource;
        this.fourth = hashMap2;
        this.fifth = hashMap3;
        this.third = Collections.unmodifiableMap(hashMap);
        Object obj = new TreeSet();
        timelineSource.collectEventTimes(((TreeSet) obj), false);
        Object obj2 = new long[((TreeSet) obj).size()];
        Iterator iterator = ((TreeSet) obj).iterator();
        int i = 0;
        // Unboxes each time in sorted order; i ends equal to the set size, so every array cell is
        // filled.
        while (iterator.hasNext()) {
            ((long[]) obj2)[i] = ((Long) iterator.next()).longValue();
            i++;
        }

        this.second = obj2;
    }

    /**
     * Value-map role (tag 10): the given map is copied into a LinkedHashMap, so later puts do not
     * change the caller's map; third and fourth map keys to observers that putValue notifies.
     */
    public BroadcastSender(Map addresses) {
        type = 10;
        Objects.requireNonNull(addresses);
        this.first = new LinkedHashMap(addresses);
        this.second = new LinkedHashMap();
        this.third = new LinkedHashMap();
        this.fourth = new LinkedHashMap();
        this.fifth = new Inner(this, (byte) 5);
    }

    /**
     * Tag 12: three BatteryCallback objects share the application Context and owner and differ
     * only in their tag byte. The LegacyReceiver is created only below API 28, so fourth is null
     * on newer systems.
     */
    public BroadcastSender(Context context, BroadcastSender owner) {
        type = 12;
        BroadcastSender broadcastManager = this;
        BatteryCallback firstCallback = new BatteryCallback(Objects.requireNonNull(context.getApplicationContext()), owner, (byte) 0);
        BatteryCallback secondCallback = new BatteryCallback(Objects.requireNonNull(context.getApplicationContext()), owner, (byte) 1);
        LegacyReceiver legacyReceiver;
        if (Build.VERSION.SDK_INT < 28) {
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            int level = LegacyReceiverSupport.LEVEL;
            legacyReceiver = new LegacyReceiver(applicationContext, owner);
        } else {
            legacyReceiver = null;
        }
        BatteryCallback thirdCallback = new BatteryCallback(Objects.requireNonNull(context.getApplicationContext()), owner, (byte) 2);
        broadcastManager.first = context;
        broadcastManager.second = firstCallback;
        broadcastManager.third = secondCallback;
        broadcastManager.fourth = legacyReceiver;
        broadcastManager.fifth = thirdCallback;
    }

    /**
     * Tag 8 prepares a GET request builder with the default clock and empty headers. Every other
     * tag gets the recurrence scratch state: three UTC CalendarTime objects (iterator, until,
     * generated), a StringBuilder, and a LunarDate whose termMap is a fourth UTC time; expand and
     * expandTimes overwrite these on each call.
     */
    public BroadcastSender(byte type) {
        this.type = type;
        switch (this.type) {
            case 8: {
                this.fifth = Clock.DEFAULT;
                this.second = "GET";
                this.third = new Headers();
                return;
            }
            default: {
                this.first = new CalendarTime("UTC");
                Object obj5 = new CalendarTime("UTC");
                this.second = obj5;
                this.third = new StringBuilder();
                Object obj9 = new CalendarTime("UTC");
                this.fourth = obj9;
                Object obj14 = new LunarDate();
                ((LunarDate) obj14).termMap = new CalendarTime("UTC");
                this.fifth = obj14;
                return;
            }
        }
    }

    /**
     * Dependency gating role (tag 9): each graph edge is sorted into one of four key sets by its
     * required flag and kind, and the resolver is kept for forwarding. resolve and
     * resolveQualified check first, providerOf checks second, resolveSet checks third and
     * setProviderOf checks fourth.
     */
    public BroadcastSender(Graph graph, DependencyResolver dependencyResolver) {
        type = 9;
        Set<DependencyKey> mandatoryKeys = new HashSet<>();
        Set<DependencyKey> allKeys = new HashSet<>();
        Set<DependencyKey> conditionalKeys = new HashSet<>();
        Set<DependencyKey> optionalKeys = new HashSet<>();
        Set<DependencyKey> conditionalKeys2 = new HashSet<>();
        for (DependencyEdge dep : (Set<DependencyEdge>) graph.dependencies) {
            int required = dep.required ? 1 : 0;
            byte kind = dep.kind;
            DependencyKey key = dep.key;
            // Edges not marked required: kind 2 keys go to the set checked by resolveSet, and all
            // other kinds go to the set checked by resolve.
            if (required == 0) {
                if (kind == 2) {
                    conditionalKeys2.add(key);
                } else {
                    mandatoryKeys.add(key);
                }
            } else if (required == 2) {
                conditionalKeys.add(key);
            } else if (kind == 2) {
                optionalKeys.add(key);
            } else {
                allKeys.add(key);
            }
        }
        // A graph that publishes any events also allows a direct lookup of Component.
        if (!graph.publishedEvents.isEmpty()) {
            mandatoryKeys.add(DependencyKey.of(Component.class));
        }
        this.first = Collections.unmodifiableSet(mandatoryKeys);
        this.second = Collections.unmodifiableSet(allKeys);
        Collections.unmodifiableSet(conditionalKeys);
        this.third = Collections.unmodifiableSet(conditionalKeys2);
        this.fourth = Collections.unmodifiableSet(optionalKeys);
        this.fifth = dependencyResolver;
    }

    /**
     * Tag 14: fourth posts to the main thread, first wraps the given executor, and third is a
     * scope derived from the task built over that wrapper.
     */
    public BroadcastSender(Executor executor) {
        type = 14;

        this.fourth = new Handler(Looper.getMainLooper());
        this.fifth = new RunnableAdapter(this, (byte) 1);
        ExecutorWrapper executorWrapper = new ExecutorWrapper(executor);
        this.first = executorWrapper;
        Task task = FutureSupport.from(executorWrapper);
        this.second = task;
        FutureSupport.from(new ExecutorWrapper(executor));
        this.third = NavigationUtils.scopeOf(task);
    }

    /**
     * Tag 3: the background executor's parallelism is the processor count minus one, clamped to
     * 1..4. With 8 processors it is min(7, 4) = 4, with 2 it is 1, and with 1 processor max(1, 0)
     * still gives 1.
     */
    public BroadcastSender(AdLoaderHolder adLoaderHolder) {
        type = 3;
        Dispatchers dispatchers = DispatcherDefaults.DEFAULT;
        Task limited = dispatchers.limitedParallelism(Math.max(1, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)));

        // Uses the executor the limited dispatcher exposes when there is one and otherwise adapts
        // the dispatcher itself, so first always holds an Executor.
        ExecutableTask executableTask = limited instanceof ExecutableTask ? (ExecutableTask) limited : null;

        Executor executor;
        if (executableTask == null || (executor = executableTask.getExecutor()) == null) {
            executor = new ExecutorAdapter(limited);
        }

        this.first = executor;
        Executor mainExecutor = dispatchers.getExecutor();
        // The default dispatcher's executor gets the same fallback to an adapter.
        this.second = mainExecutor == null ? new ExecutorAdapter(dispatchers) : mainExecutor;
        this.third = new SwitchableHelper((byte) 15);
        this.fourth = new PayloadHolder((byte) 11);
        this.fifth = new PreferenceSummaryProvider((byte) 9);
    }

    /**
     * Deep-link role (tag 6): fourth starts as an Intent for the first Activity found by walking
     * the context chain, else the app's launch intent, else an empty Intent. third collects the
     * destinations that createTaskStack turns into a task stack.
     */
    public BroadcastSender(NavBuilder navBuilder) {
        this.type = 6;
        Context context = navBuilder.context;
        this.first = context;
        this.second = new NavGraphHolder(context, (byte) 1);
        GeneratedSequence contexts = SequenceUtils.generate(context, new Predicate((byte) 11));
        Predicate toActivity = new Predicate((byte) 12);
        ActivityIterator activityIterator = new ActivityIterator(contexts, toActivity, (byte) 1);
        Predicate notNull = new Predicate((byte) 18);
        SourceIterable sourceIterable = new SourceIterable(activityIterator, notNull, (byte) 1);
        SequenceIterator iterator = new SequenceIterator(sourceIterable);
        // Only the first Activity from the sequence is used; an empty sequence gives null, which
        // selects the fallbacks below.
        Activity destinationActivity = (Activity) (!iterator.hasNext() ? null : iterator.next());
        Intent validDestinationIntent;
        if (destinationActivity != null) {
            validDestinationIntent = new Intent(context, destinationActivity.getClass());
        } else {
            validDestinationIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (validDestinationIntent == null) {
                validDestinationIntent = new Intent();
            }
        }

        // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK (0x10000000 |
        // 0x00008000), so launching the deep link replaces any existing task.
        validDestinationIntent.addFlags(268468224);
        this.fourth = validDestinationIntent;
        this.third = new ArrayList();
        // The graph root that findDestination searches.
        this.fifth = navBuilder.controller.getGraph();
    }

    /**
     * Stores the arguments in the same order under the given tag; createKeySerialization uses it
     * with tag 25.
     */
    public BroadcastSender(Object first, Object second, Object third, Object fourth, Object fifth, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Local broadcast role (tag 1): second maps each receiver to its entries and is the lock for
     * register, unregister and send. fourth maps actions to entries, and third queues pending
     * deliveries that the main-looper MessageHandler in fifth drains.
     */
    public BroadcastSender(Context context) {
        type = 1;
        this.second = new HashMap();
        this.fourth = new HashMap();
        this.third = new ArrayList();
        this.first = context;
        Object obj = new MessageHandler(this, context.getMainLooper(), (byte) 1);
        this.fifth = obj;
    }

    /**
     * Swipe role (tag 7): first is the notification adapter, and third and second are lists that
     * onSwipe keeps index-aligned with it. fourth is refreshed after a dismissal, and fifth
     * supplies the swipe direction and the popup.
     */
    public BroadcastSender(NotificationDismisser notificationLinkMovementMethod, NotificationListAdapter notificationListAdapter, ArrayList list, ArrayList list2, SwipeAdapterWrapper swipeAdapterWrapper) {
        type = 7;
        this.first = notificationListAdapter;
        this.third = list;
        this.second = list2;
        this.fourth = swipeAdapterWrapper;
        this.fifth = notificationLinkMovementMethod;
    }

    /**
     * Tag 5: a scope with empty placeholders in fourth and fifth.
     */
    public BroadcastSender(Scope scope) {
        type = 5;
        this.first = scope;
        this.fourth = Empties.INSTANCE;
        this.fifth = EmptyProvider.INSTANCE;
    }

    /**
     * Palette role (tag 0): quantizes pixels to 5 bits per channel, drops colors rejected by
     * shouldIgnoreColor, and leaves at most 16 ColorSwatch entries in third. The caller's pixels
     * array is overwritten with the quantized values.
     */
    public BroadcastSender(int[] pixels, ColorFilter[] filters) {
        type = 0;
        this.fifth = new float[3];
        this.fourth = filters;
        // Histogram over colors quantized to 5 bits per channel
        int[] histogram = new int[32768];
        this.second = histogram;
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int red = changeBitDepth(Color.red(pixel), 8, 5);
            int green = changeBitDepth(Color.green(pixel), 8, 5);
            // Packs red into bits 10-14, green into 5-9 and blue into 0-4. For example, 8-bit
            // (200, 100, 16) becomes 5-bit (25, 12, 2), and the index is (25 << 10) | (12 << 5) |
            // 2 = 25986.
            int quantized = changeBitDepth(Color.blue(pixel), 8, 5) | (red << 10 | green << 5);
            pixels[i] = quantized;
            histogram[quantized]++;
        }

        int distinctColorCount = 0;
        for (int color = 0; color < 32768; color++) {
            if (histogram[color] > 0) {
                // Widens the 5-bit channels back to 8 bits, with the low three bits zero, so the
                // HSL test runs on the color this bucket stands for.
                int rgb = Color.rgb(changeBitDepth(color >> 10 & 0x1f, 5, 8), changeBitDepth(color >> 5 & 0x1f, 5, 8),
                        changeBitDepth(color & 0x1f, 5, 8));
                float[] hsl = (float[]) this.fifth;
                ColorInterpolator.rgbToHsl(Color.red(rgb), Color.green(rgb), Color.blue(rgb), hsl);
                if (shouldIgnoreColor(hsl)) {
                    // Zeroing the count removes the color from the list built below and keeps its
                    // pixels out of every box population.
                    histogram[color] = 0;
                }
            }
            if (histogram[color] > 0) {
                distinctColorCount++;
            }
        }

        // colors lists the surviving 15-bit values in ascending order; ColorCube boxes are index
        // ranges into this array.
        int[] colors = new int[distinctColorCount];
        this.first = colors;
        int colorIndex = 0;
        for (int color = 0; color < 32768; color++) {
            if (histogram[color] > 0) {
                colors[colorIndex] = color;
                colorIndex++;
            }
        }
        // More than 16 surviving colors triggers median cut; otherwise each surviving color
        // becomes its own swatch.
        if (distinctColorCount > 16) {
            PriorityQueue queue = new PriorityQueue<>(16, boxComparator);
            // The first box spans every surviving color.
            queue.offer(new ColorCube(this, 0, ((int[]) this.first).length - 1));
            // Split the box with the largest volume until the target count is reached
            while (queue.size() < 16) {
                ColorCube cube = (ColorCube) queue.poll();
                if (cube == null) {
                    break;
                }
                // lowerIndex and upperIndex are inclusive bounds into the colors array.
                int upper = cube.upperIndex;
                int lower = cube.lowerIndex;
                // A box holding a single color cannot be split, so splitting stops here.
                if (upper + 1 - lower <= 1) {
                    break;
                }
                BroadcastSender quantizer = cube.quantizer;
                if (upper + 1 - lower <= 1) {
                    Errors.failState("Can not split a box with only 1 color");
                    throw null;
                }
                // The split runs along the box's widest channel, and ties prefer red, then green.
                int redLength = cube.maxRed - cube.minRed;
                int greenLength = cube.maxGreen - cube.minGreen;
                int blueLength = cube.maxBlue - cube.minBlue;
                int dimension;
                if (redLength >= greenLength && redLength >= blueLength) {
                    // Red needs no swap because it already occupies the high bits, so a plain
                    // integer sort orders the box by red.
                    dimension = -3;
                } else if (greenLength >= redLength && greenLength >= blueLength) {
                    dimension = -2;
                } else {
                    dimension = -1;
                }
                int[] boxColors = (int[]) quantizer.first;
                int[] boxHistogram = (int[]) quantizer.second;
                // swapComponents moves the chosen channel into the high bits, so Arrays.sort over
                // the box's slice orders by that channel. The second call is the same exchange
                // again and restores the packing.
                swapComponents(dimension, lower, upper, boxColors);
                Arrays.sort(boxColors, lower, cube.upperIndex + 1);
                swapComponents(dimension, lower, cube.upperIndex, boxColors);
                // The split falls at the first color where the running pixel count reaches half
                // the population, capped at upper - 1 so the new box is never empty. For example,
                // counts 1, 1, 10, 1 in indices 0..3 (population 13, half 6) reach 12 at index 2,
                // giving boxes 0..2 and 3..3.
                int midPoint = cube.population / 2;
                int count = 0;
                int splitPoint = lower;
                for (int i = lower; i <= cube.upperIndex; i++) {
                    count += boxHistogram[boxColors[i]];
                    if (count >= midPoint) {
                        splitPoint = Math.min(cube.upperIndex - 1, i);
                        break;
                    }
                }
                ColorCube newCube = new ColorCube(quantizer, splitPoint + 1, cube.upperIndex);
                // The old box shrinks to the lower half, and fitBox recomputes its bounds before
                // both halves are queued again.
                cube.upperIndex = splitPoint;
                cube.fitBox();
                queue.offer(newCube);
                queue.offer(cube);
            }

            // Each remaining box becomes one swatch whose color is the population-weighted mean of
            // its 5-bit channels.
            ArrayList swatches = new ArrayList<>(queue.size());
            for (ColorCube cube : (PriorityQueue<ColorCube>) queue) {
                BroadcastSender quantizer = cube.quantizer;
                int[] boxColors = (int[]) quantizer.first;
                int[] boxHistogram = (int[]) quantizer.second;
                int redSum = 0;
                int population = 0;
                int greenSum = 0;
                int blueSum = 0;
                for (int i = cube.lowerIndex; i <= cube.upperIndex; i++) {
                    int color = boxColors[i];
                    int colorPopulation = boxHistogram[color];
                    population += colorPopulation;
                    redSum = (color >> 10 & 0x1f) * colorPopulation + redSum;
                    greenSum = (color >> 5 & 0x1f) * colorPopulation + greenSum;
                    blueSum += colorPopulation * (color & 0x1f);
                }
                float total = population;
                // For example, red values 10 (3 pixels) and 20 (1 pixel) give 50 / 4 = 12.5, which
                // rounds to 13 and widens to 8 bits as 104.
                int redMean = Math.round(redSum / total);
                int greenMean = Math.round(greenSum / total);
                int blueMean = Math.round(blueSum / total);
                ColorSwatch swatch = new ColorSwatch(Color.rgb(changeBitDepth(redMean, 5, 8), changeBitDepth(greenMean, 5, 8),
                        changeBitDepth(blueMean, 5, 8)), population);
                // An averaged color can fall into an ignored range even when none of its members
                // did, so the swatch is tested again.
                if (!shouldIgnoreColor(swatch.getHsl())) {
                    swatches.add(swatch);
                }
            }

            this.third = swatches;
            return;
        }
        // With few colors there is no averaging, and each swatch takes its color's histogram count
        // as population.
        this.third = new ArrayList();
        for (int write = 0; write < distinctColorCount; write++) {
            int color = colors[write];
            ((ArrayList) this.third).add(new ColorSwatch(
                    Color.rgb(
                            changeBitDepth(color >> 10 & 0x1f, 5, 8),
                            changeBitDepth(color >> 5 & 0x1f, 5, 8),
                            changeBitDepth(color & 0x1f, 5, 8)),
                    histogram[color]));
        }
    }

    // Non-positive entries count back from maxValue
    public static boolean matchesList(int count, int value, int maxValue, int[] list) {
        // Only the first count entries of list are read, so the array may be longer than its used
        // part. A positive entry matches only when it equals value, and a count of 0 returns
        // false.
        int i4 = 0;
        while (i4 < count) {
            int i5 = list[i4];
            if (i5 > 0) {
                if (i5 == value) {
                    return true;
                }
            } else {
                maxValue += i5;
                if (maxValue == value) {
                    return true;
                }
            }
            i4++;
        }
        return false;
    }

    /**
     * Exchanges channels in place over colors[lower..upper] inclusive: -2 swaps the red and green
     * fields, -1 swaps red and blue, and any other dimension leaves the values unchanged. Each
     * exchange is its own inverse, so calling it twice restores the data.
     */
    public static void swapComponents(int dimension, int lower, int upper, int[] colors) {
        int i4;
        int i5;
        if (dimension == -2) {
            for (i4 = lower; i4 <= upper; i4++) {
                i5 = colors[i4];
                colors[i4] = (((i5 >> 10) & 31) << 5) | (((i5 >> 5) & 31) << 10) | (i5 & 31);
            }
        } else if (dimension == -1) {
            for (i4 = lower; i4 <= upper; i4++) {
                i5 = colors[i4];
                colors[i4] = (((i5 >> 5) & 31) << 5) | ((i5 & 31) << 10) | ((i5 >> 10) & 31);
            }
        }
    }

    /**
     * Shifts value between bit depths, then masks it to toBits bits. From 8 to 5 bits, 200 >> 3 =
     * 25; from 5 to 8 bits, 25 << 3 = 200, and the largest 5-bit value 31 maps to 248, not 255.
     */
    public static int changeBitDepth(int value, int fromBits, int toBits) {
        if (toBits > fromBits) {
            value <<= (toBits - fromBits);
        } else {
            value >>= (fromBits - toBits);
        }
        return value & ((1 << toBits) - 1);
    }

    // Packs the date and time fields into one sortable value
    public static final long toEpochKey(CalendarTime jvVar) {
        Calendar androidCalendar = (GregorianCalendar) jvVar.calendar;
        // Second takes bits 0-5, minute 6-11, hour 12-16, day 17-21, zero-based month 22-25, and
        // year 26 upward, so comparing keys as longs orders them by time. For example, 13:07:09
        // contributes (13 << 12) + (7 << 6) + 9 = 53705. expandTimes unpacks keys with the same
        // shifts and masks.
        return (((long) androidCalendar.get(Calendar.YEAR)) << 26)
                + (((long) jvVar.getMonth()) << 22)
                + (((long) jvVar.getDayOfMonth()) << 17)
                + (((long) androidCalendar.get(Calendar.HOUR_OF_DAY)) << 12)
                + (((long) androidCalendar.get(Calendar.MINUTE)) << 6)
                + ((long) androidCalendar.get(Calendar.SECOND));
    }

    /**
     * Gregorian rule: divisible by 4, except for centuries not divisible by 400, so 1900 is not a
     * leap year and 2000 is.
     */
    public static boolean isLeapYear(int i) {
        return (i % 4 == 0) && ((i % 100 != 0) || (i % 400 == 0));
    }

    /**
     * Brings out-of-range fields into range by carrying from seconds up to years, then writes them
     * to both the CalendarTime and its GregorianCalendar and sets day of week and day of year.
     * Months are zero-based throughout.
     */
    public static void normalizeDateTime(CalendarTime cal) {
        Calendar calendar = (GregorianCalendar) cal.calendar;
        int sec = calendar.get(Calendar.SECOND);
        int min = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int day = cal.getDayOfMonth();
        int mon = cal.getMonth();
        int year = calendar.get(Calendar.YEAR);

        //now we clamp all values
        if (sec < 0 || sec > 59) {
            // Floor division also works for negatives: sec = -5 gives a = (-5 - 59) / 60 = -1, so
            // sec becomes 55 and one minute is borrowed. sec = 125 gives a = 2, sec 5 and two
            // extra minutes.
            final int a = (sec < 0 ? sec - 59 : sec) / 60;
            sec -= 60 * a;
            min += a;
        }

        if (min < 0 || min > 59) {
            final int a = (min < 0 ? min - 59 : min) / 60;
            min -= 60 * a;
            hour += a;
        }

        // Hours carry into the day the same way; for example, hour 25 becomes hour 1 of the next
        // day.
        if (hour < 0 || hour > 23) {
            final int a = (hour < 0 ? hour - 23 : hour) / 24;
            hour -= 24 * a;
            day += a;
        }

        //calc year
        while (day <= 0) {
            year--;
            // A non-positive day borrows a whole year of days. The leap test uses the year whose
            // February lies in the borrowed span: the starting year when mon is past February,
            // otherwise the earlier one.
            int maxDayCount = isLeapYear((mon > 1) ? year + 1 : year) ? 366 : 365;
            day += maxDayCount;
        }

        // Months carry into the year with floor division: mon = -1 gives a = 0 / 12 - 1 = -1, so
        // month 11 of the previous year. mon = 13 gives month 1 of the next year.
        if (mon < 0 || mon >= 12) {
            final int a = mon < 0 ? (mon + 1) / 12 - 1 : mon / 12;
            mon -= a * 12;
            year += a;
        }

        // Moves surplus days forward, first as whole years while in January, then month by month
        // using DAYS_IN_MONTH with February at 29 in leap years. For example, day 32 of month 0 in
        // a non-leap year becomes day 1 of month 1.
        while (true) {
            int maxDayCount = 0;
            if (mon == 0) {
                maxDayCount = isLeapYear(year) ? 366 : 365;
                if (day > maxDayCount) {
                    day -= maxDayCount;
                    year++;
                }
            }
            maxDayCount = DAYS_IN_MONTH[mon];
            if (maxDayCount == 28 && isLeapYear(year)) {
                maxDayCount = 29;
            }

            if (day > maxDayCount) {
                day -= maxDayCount;
                mon++;

                if (mon >= 12) {
                    mon -= 12;
                    year++;
                }
            } else {
                break;
            }
        }

        // Both copies are written because this method reads month and day through the CalendarTime
        // getters but reads the time fields and the year from the Calendar.
        cal.second = sec;
        calendar.set(Calendar.SECOND, sec);

        cal.minute = min;
        calendar.set(Calendar.MINUTE, min);

        cal.hour = hour;
        calendar.set(Calendar.HOUR_OF_DAY, hour);

        cal.monthDay = day;
        calendar.set(Calendar.DAY_OF_MONTH, day);

        cal.month = mon;
        calendar.set(Calendar.MONTH, mon);

        cal.year = year;
        calendar.set(Calendar.YEAR, year);

        //Zeller's congruence
        int m = 0, Y = 0, j = 0, f = 0;
        // January and February are treated as months 12 and 13 of the previous year before the
        // congruence is applied.
        if (mon <= 1) // jan-feb
        {
            m = 12 + mon;
            Y = year - 1;
        } else {
            m = mon;
            Y = year;
        }

        j = Y / 100;
        f = day + ((13 * m - 14) / 5) + Y + (Y / 4) - j + (j / 4);
        // For non-negative f the result lies between 1 and 7 and is written straight into
        // DAY_OF_WEEK.
        int dayOfWeek = f % 7 + 1;
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);

        int dayOfYear = DAYS_BEFORE_MONTH[mon] + day;
        if (mon >= 2 && isLeapYear(year))
            dayOfYear++;
        calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
    }

    /**
     * Validates, then builds a tag-25 record. An idRequirement must be present exactly when the
     * prefix type is not RAW, and the type URL may contain only printable ASCII from '!' to '~',
     * so spaces and control characters are rejected.
     */
    public static BroadcastSender createKeySerialization(String typeUrl, ByteValue value, KeyMaterialType keyMaterialType,
            OutputPrefixType outputPrefixType, Integer idRequirement) {
        try {
            OutputPrefixType raw = OutputPrefixType.RAW;
            if (idRequirement != null && outputPrefixType == raw) {
                SecurityErrors.fail("Cannot set idRequirement for OutputPrefixType RAW");
                return null;
            }
            int i = 0;
            if (idRequirement == null && outputPrefixType != raw) {
                SecurityErrors.fail("Cannot have null idRequirement unless OutputPrefixType is RAW");
                return null;
            }
            for (; i < typeUrl.length(); i++) {
                char charAt = typeUrl.charAt(i);
                if (charAt < '!' || charAt > '~') {
                    // Capacity covers the fixed message text plus the URL and the digits of the
                    // position.
                    int capacity = typeUrl.length() + 50 + String.valueOf(i).length();
                    String message = new StringBuilder(capacity).append("typeURL ").append(typeUrl)
                            .append(" contains non-ascii character at position ").append(i).toString();
                    // The checked GeneralSecurityException reaches callers through sneakyThrow, so
                    // it escapes a method that declares no throws clause.
                    throw new GeneralSecurityException(message);
                }
            }
            return new BroadcastSender(typeUrl, value, keyMaterialType, outputPrefixType, idRequirement, (byte) 25);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds a response with only the flags value 32768 set; the connection role queues it
     * wherever it must answer without a real reply.
     */
    public static SignalResponse createFallbackResponse() {
        SignalResponseBuilder builder = SignalResponse.newBuilder();
        builder.setFlags(32768L);
        return (SignalResponse) builder.build();
    }

    // Returns 0 when the time matches every BY* part of the rule, else the number of the failing part
    public static int filter(RecurrenceRule rule, CalendarTime time) {
        Calendar calendar = (GregorianCalendar) time.calendar;
        int freq = rule.freq;
        // Each BY* list is checked only when freq is at or below its threshold, from 6 for months
        // down to 1 for seconds. Months are compared one-based.
        if (6 >= freq) {
            int bymonthCount = rule.bymonthCount;
            if (bymonthCount > 0) {
                int[] bymonth = rule.bymonth;
                int month = time.getMonth() + 1;
                int i = 0;
                while (true) {
                    // Reaching the end of bymonth without an equal entry gives failure code 1.
                    if (i >= bymonthCount) {
                        return 1;
                    }
                    if (bymonth[i] == month) {
                        break;
                    }
                    i++;
                }
            }
        }
        if (5 >= freq) {
            int byweeknoCount = rule.byweeknoCount;
            if (byweeknoCount > 0) {
                int[] byweekno = rule.byweekno;
                // Calendar field 3 is WEEK_OF_YEAR, and it is matched against the list through
                // matchesList.
                if (!matchesList(byweeknoCount, calendar.get(3), time.getActualMaximum(9), byweekno)) {
                    return 2;
                }
            }
        }
        if (4 >= freq) {
            int byyeardayCount = rule.byyeardayCount;
            if (byyeardayCount > 0) {
                int[] byyearday = rule.byyearday;
                // Field 6 is DAY_OF_YEAR, shifted to start at 0 before matching.
                if (!matchesList(byyeardayCount, calendar.get(6) - 1, time.getActualMaximum(8), byyearday)) {
                    return 3;
                }
            }
            int bymonthdayCount = rule.bymonthdayCount;
            if (bymonthdayCount > 0) {
                int[] bymonthday = rule.bymonthday;
                if (!matchesList(bymonthdayCount, time.getDayOfMonth(), time.getActualMaximum(4), bymonthday)) {
                    return 4;
                }
            }
            int bydayCount = rule.bydayCount;
            if (bydayCount > 0) {
                int[] byday = rule.byday;
                // DAY_OF_WEEK runs from 1 (Sunday) to 7, so dayOfWeek is 0..6 and its flag is
                // 65536 << dayOfWeek; Tuesday gives 2 and 262144. A byday entry must equal that
                // single flag to match.
                int dayOfWeek = calendar.get(7) - 1;
                int dayFlag;
                switch (dayOfWeek) {
                    case 0:
                        dayFlag = 65536;
                        break;
                    case 1:
                        dayFlag = 131072;
                        break;
                    case 2:
                        dayFlag = 262144;
                        break;
                    case 3:
                        dayFlag = 524288;
                        break;
                    case 4:
                        dayFlag = 1048576;
                        break;
                    case 5:
                        dayFlag = 2097152;
                        break;
                    case 6:
                        dayFlag = 4194304;
                        break;
                    default:
                        Failures.illegalArgument(TextUtil.withPrefix(dayOfWeek, "bad day of week: "));
                        return 0;
                }
                int i = 0;
                while (true) {
                    if (i >= bydayCount) {
                        return 5;
                    }
                    if (byday[i] == dayFlag) {
                        break;
                    }
                    i++;
                }
            }
        }
        if (3 >= freq) {
            int[] byhour = rule.byhour;
            // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND.
            if (!matchesList(rule.byhourCount, calendar.get(11), time.getActualMaximum(3), byhour)) {
                return 6;
            }
        }
        if (2 >= freq) {
            int[] byminute = rule.byminute;
            if (!matchesList(rule.byminuteCount, calendar.get(12), time.getActualMaximum(2), byminute)) {
                return 7;
            }
        }
        if (1 >= freq) {
            int[] bysecond = rule.bysecond;
            if (!matchesList(rule.bysecondCount, calendar.get(13), time.getActualMaximum(1), bysecond)) {
                return 8;
            }
        }
        // BYSETPOS is evaluated only for freq 6 with a byday list; any other combination falls
        // through, and the time counts as matching.
        if (rule.bysetposCount > 0) {
            if (freq == 6) {
                int bydayCount = rule.bydayCount;
                if (bydayCount > 0) {
                    for (int i = bydayCount - 1; i >= 0; i--) {
                        // A byday entry with a numeric prefix is not evaluated here, and the time
                        // is accepted as matching.
                        if (rule.bydayNum[i] != 0) {
                            if (Log.isLoggable("RecurrenceProcessor", 2)) {
                                rule.toString();
                                return 0;
                            }
                            return 0;
                        }
                    }
                    // Computes the weekday of the first of the month (0 = Sunday) as the current
                    // weekday minus (day - 1), with +36 keeping the value positive. For example,
                    // day 10 on a Wednesday (3) gives (3 - 10 + 36) % 7 = 1, a Monday.
                    int weekday = (calendar.get(7) - 1 - time.getDayOfMonth() + 36) % 7;
                    int dayMask = 0;
                    for (int i = 0; i < rule.bydayCount; i++) {
                        dayMask |= rule.byday[i];
                    }
                    int maxDay = time.getActualMaximum(4);
                    int[] matchingDays = new int[maxDay];
                    int matchingCount = 0;
                    // Collects, in ascending order, every day of the month whose weekday flag is
                    // in dayMask.
                    for (int day = 1; day <= maxDay; day++) {
                        if ((65536 << weekday & dayMask) != 0) {
                            matchingDays[matchingCount] = day;
                            matchingCount++;
                        }
                        if (++weekday == 7) {
                            weekday = 0;
                        }
                    }
                    // A positive position counts from the first matching day, starting at 1; a
                    // negative one counts from the last, so -1 becomes index matchingCount - 1.
                    // The time matches if any position picks its day, otherwise the code is 9.
                    for (int i = rule.bysetposCount - 1; i >= 0; i--) {
                        int position = rule.bysetpos[i];
                        if (position > 0) {
                            if (position <= matchingCount) {
                                position--;
                                if (matchingDays[position] == time.getDayOfMonth()) {
                                    return 0;
                                }
                            }
                        } else {
                            if (position >= 0) {
                                Failures.illegalArgument("invalid bysetpos value");
                                return 0;
                            }
                            int index = position + matchingCount;
                            if (index >= 0 && matchingDays[index] == time.getDayOfMonth()) {
                                return 0;
                            }
                        }
                    }
                    return 9;
                }
            }
            if (Log.isLoggable("RecurrenceProcessor", 2)) {
                rule.toString();
            }
        }
        return 0;
    }

    /**
     * Returns the process-wide broadcast-role instance, creating it from the application Context
     * on the first call; the lock ensures that concurrent first calls create it only once.
     */
    public static BroadcastSender getInstance(Context context) {
        BroadcastSender sender;
        synchronized (instanceLock) {
            sender = instance;
            if (sender == null) {
                sender = new BroadcastSender(context.getApplicationContext());
                instance = sender;
            }
        }
        return sender;
    }

    /**
     * Forwards to the wrapped resolver only for keys in first; any other key is reported as
     * undeclared, and null is returned.
     */
    @Override
    public Object resolveQualified(DependencyKey dependencyKey) {
        if (((Set) this.first).contains(dependencyKey)) {
            return ((DependencyResolver) this.fifth).resolveQualified(dependencyKey);
        }
        ErrorCallback.reportUndeclared(dependencyKey, ".", "Attempting to request an undeclared dependency ");
        return null;
    }

    @Override
    public Object resolve(Class cls)
    {
        // Uses the same gate as resolveQualified, applied to the key built from the class.
        if (!((Set) this.first).contains(DependencyKey.of(cls)))
        {
            ErrorCallback.reportUndeclared(cls, ".", "Attempting to request an undeclared dependency ");
            return null;
        }

        DependencyResolver lr = (DependencyResolver) this.fifth;

        Object obj = lr.resolve(cls);

        // Only a Component lookup casts the result, so a resolver that returns another type for
        // Component fails here with ClassCastException.
        if(!cls.equals(Component.class))
            return  obj;

            Component pr = (Component) obj;
            return pr;
    }

    @Override
    public Set resolveSet(DependencyKey dependencyKey)
    {
        // Set lookups are allowed only for keys in third.
        if (((Set) this.third).contains(dependencyKey))
        {
            return ((DependencyResolver) this.fifth).resolveSet(dependencyKey);
        }
            ErrorCallback.reportUndeclared(dependencyKey, ">.", "Attempting to request an undeclared dependency Set<");
            return null;
    }

    @Override
    public DependencyProvider providerOf(DependencyKey dependencyKey)
    {
        // Provider lookups are allowed only for keys in second.
        if (((Set) this.second).contains(dependencyKey)) {
            return ((DependencyResolver) this.fifth).providerOf(dependencyKey);
        }
        ErrorCallback.reportUndeclared(dependencyKey, ">.", "Attempting to request an undeclared dependency Provider<");
        return null;
    }

    @Override
    public DependencyProvider setProviderOf(DependencyKey dependencyKey)
    {
        // Set-provider lookups are allowed only for keys in fourth.
        if (((Set) this.fourth).contains(dependencyKey)) {
            return ((DependencyResolver) this.fifth).setProviderOf(dependencyKey);
        }
        ErrorCallback.reportUndeclared(dependencyKey, ">>.", "Attempting to request an undeclared dependency Provider<Set<");
        return null;
    }

    public Navigator createNavigator()
    {
        return new Navigator(this);
    }

    /**
     * For each collected destination, appends its deep-link id path relative to the previous
     * destination. That destination's arguments are repeated once per id, so the ids and arguments
     * lists stay index-aligned. Fails when no destination was added or an id is missing from the
     * graph.
     */
    public DeepLinkBuilder createTaskStack()
    {
        ArrayList destinations = (ArrayList) this.third;
        Intent deepLinkIntent = (Intent) this.fourth;
        NavGraph graph = (NavGraph) this.fifth;

        if (destinations.isEmpty())
        {
            Errors.failState("You must call setDestination() or addDestination() before constructing the deep link");
            return null;
        }

        ArrayList ids = new ArrayList();
        ArrayList arguments = new ArrayList();
        int size = destinations.size();
        NavDestination previous = null;
        int index = 0;
        while (index < size)
        {
            NavBackStackEntry entry = (NavBackStackEntry) destinations.get(index);
            index++;
            int destinationId = entry.destinationId;
            Bundle bundle = entry.arguments;
            NavDestination destination = findDestination(destinationId);
            if (destination == null)
            {
                String arg = NavigationUtils.getDisplayName((NavGraphHolder) this.second, destinationId);
                Errors.failArguments("Navigation destination ", arg, " cannot be found in the navigation graph ", graph);
                return null;
            }

            // For example, a destination that yields ids [a, b] with bundle B adds a and b to ids
            // and B twice to arguments.
            int[] deepLinkIds = destination.buildDeepLinkIds(previous);
            for (int id : deepLinkIds)
            {
                ids.add(Integer.valueOf(id));
                arguments.add(bundle);
            }

            previous = destination;
        }

        // Both extras are written into the base intent before it is copied, so the copy added to
        // the stack carries them as well.
        deepLinkIntent.putExtra("android-support-nav:controller:deepLinkIds", ListUtils.toIntArray(ids));
        deepLinkIntent.putParcelableArrayListExtra("android-support-nav:controller:deepLinkArgs", arguments);
        DeepLinkBuilder builder = new DeepLinkBuilder((Context) this.first);
        ArrayList intents = (ArrayList) builder.intents;
        Intent intent = new Intent(deepLinkIntent);
        ComponentName component = intent.getComponent();

        // An intent without an explicit component is resolved through the package manager, and the
        // parent stack is added only when a component is found.
        if (component == null)
        {
            component = intent.resolveActivity(((Context) builder.context).getPackageManager());
        }

        if (component != null)
        {
            builder.addParentStack(component);
        }

        intents.add(intent);
        int intentCount = intents.size();
        // Every intent in the stack, parents included, receives the base deep-link intent as an
        // extra.
        for (int i = 0; i < intentCount; i++)
        {
            Intent stackIntent = (Intent) intents.get(i);
            if (stackIntent != null)
            {
                stackIntent.putExtra("android-support-nav:controller:deepLinkIntent", deepLinkIntent);
            }
        }

        return builder;
    }

    @Override
    public void onFailure(Throwable throwable) {

        // Tags 19 to 22 follow the same order: report the error to the ad's listener, notify the
        // load callback, then log the failure through the event logger when one is enabled and
        // present, otherwise through the reporter.
        switch (type) {
            case 19: {
                EventLogBuilder eventLog = (EventLogBuilder) this.third;
                FlagKey flag = FlagConstants.LOG_LOADER_FAILURES;
                // Call tracing happens only while the failure-logging flag is on.
                if ((Boolean) Config.INSTANCE.flags.get(flag)) {
                    AdLogger.traceCall();
                }
                NativeAdComponent component = (NativeAdComponent) this.fourth;
                AdError error = BaseService.toAdError(throwable, ((AdConfiguration) component.configuration.get()).adUnitId);
                ((AdListenerRelay) component.listener.get()).onAdFailed(error);
                NativeAdLoaderState state = (NativeAdLoaderState) this.fifth;
                ((ComponentProvider) state.component).executor().execute(new FailureNotifier(this, error, (byte) 7));
                AdErrors.report(error.code, throwable, "NativeAdLoader.onFailure");
                ((NativeAdCallback) this.first).notifyFailed();
                // With event logging on and a logger present, the failure goes out through the
                // logger and the method returns early; otherwise the reporter receives the built
                // log.
                if ((Boolean) LoggingFlags.EVENT_LOGGING.get()) {
                    EventLogger logger = (EventLogger) this.second;
                    if (logger != null) {
                        logger.recordError(error);
                        eventLog.setError(throwable);
                        eventLog.setSuccess(false);
                        logger.attach(eventLog);
                        logger.send();
                        return;
                    }
                }
                EventReporter reporter = (EventReporter) state.reporter;
                eventLog.setAdError(error);
                eventLog.setError(throwable);
                eventLog.setSuccess(false);
                // build() is called on the shared log builder only after the error fields are set.
                reporter.report(eventLog.build());
                return;
            }
            case 20: {
                FlagKey flag = FlagConstants.LOG_LOADER_FAILURES;
                Config config = Config.INSTANCE;
                if ((Boolean) config.flags.get(flag)) {
                    AdLogger.traceCall();
                }
                AppOpenAdLoader loader = (AppOpenAdLoader) this.fifth;
                AppOpenAd ad = (AppOpenAd) loader.adHolder.current();
                AdError error;
                // Without a current ad the error carries no ad unit id, and the loader's own
                // listener is told instead of the ad's listener.
                if (ad == null) {
                    error = BaseService.toAdError(throwable, null);
                } else {
                    error = BaseService.toAdError(throwable, ad.getConfiguration().adUnitId);
                }
                // Every state change and callback below runs while holding the loader's lock, and
                // pendingRequest is cleared first.
                synchronized (loader) {
                    loader.pendingRequest = null;
                    if (ad != null) {
                        ((AdListenerRelay) ad.listener.get()).onAdFailed(error);
                        FlagKey listenerFlag = FlagConstants.APP_OPEN_LISTENER_ENABLED;
                        if ((Boolean) config.flags.get(listenerFlag)) {
                            // The extra error runnable is queued on the loader's executor only
                            // when the app-open listener flag is on.
                            loader.executor.execute(new ErrorRunnable(this, error, (byte) 10));
                        }
                    } else {
                        loader.listener.onAdFailed(error);
                        // A component is built from the stored request only to reach its loader's
                        // listeners and reset them.
                        loader.buildComponent((AppOpenRequest) this.fourth).getComponent().getLoader().listeners.reset();
                    }
                    AdErrors.report(error.code, throwable, "AppOpenAdLoader.onFailure");
                    ((AdLoadCallback) this.first).notifyFailed();
                    EventLogger logger;
                    if ((Boolean) LoggingFlags.EVENT_LOGGING.get() && (logger = (EventLogger) this.second) != null) {
                        logger.recordError(error);
                        EventLogBuilder eventLog = (EventLogBuilder) this.third;
                        eventLog.setError(throwable);
                        eventLog.setSuccess(false);
                        logger.attach(eventLog);
                        logger.send();
                    } else {
                        EventReporter reporter = loader.reporter;
                        EventLogBuilder eventLog = (EventLogBuilder) this.third;
                        eventLog.setAdError(error);
                        eventLog.setError(throwable);
                        eventLog.setSuccess(false);
                        reporter.report(eventLog.build());
                    }
                }
                return;
            }
            case 21: {
                FlagKey flag = FlagConstants.LOG_LOADER_FAILURES;
                Config config = Config.INSTANCE;
                if ((Boolean) config.flags.get(flag)) {
                    AdLogger.traceCall();
                }
                InterstitialComponent component = (InterstitialComponent) this.fourth;
                AdError error = BaseService.toAdError(throwable, ((AdConfiguration) component.configuration.get()).adUnitId);
                InterstitialAdLoader loader = (InterstitialAdLoader) this.fifth;
                synchronized (loader) {
                    loader.pendingRequest = null;
                    ((AdListenerRelay) component.listener.get()).onAdFailed(error);
                    FlagKey listenerFlag = FlagConstants.INTERSTITIAL_LISTENER_ENABLED;
                    // With the interstitial listener flag on, two notifiers are queued on the
                    // loader's executor in this order.
                    if ((Boolean) config.flags.get(listenerFlag)) {
                        loader.executor.execute(new FailureNotifier(this, error, (byte) 8));
                        loader.executor.execute(new ErrorRunnable(this, error, (byte) 11));
                    }
                    AdErrors.report(error.code, throwable, "InterstitialAdLoader.onFailure");
                    ((AdLoadCallback) this.first).notifyFailed();
                    EventLogger logger;
                    if ((Boolean) LoggingFlags.EVENT_LOGGING.get() && (logger = (EventLogger) this.second) != null) {
                        logger.recordError(error);
                        EventLogBuilder eventLog = (EventLogBuilder) this.third;
                        eventLog.setError(throwable);
                        eventLog.setSuccess(false);
                        logger.attach(eventLog);
                        logger.send();
                    } else {
                        EventReporter reporter = loader.reporter;
                        EventLogBuilder eventLog = (EventLogBuilder) this.third;
                        eventLog.setAdError(error);
                        eventLog.setError(throwable);
                        eventLog.setSuccess(false);
                        reporter.report(eventLog.build());
                    }
                }
                return;
            }
            case 22: {
                FlagKey flag = FlagConstants.LOG_LOADER_FAILURES;
                if ((Boolean) Config.INSTANCE.flags.get(flag)) {
                    AdLogger.traceCall();
                }
                RewardedAdLoader loader = (RewardedAdLoader) this.fifth;
                RewardedAdHandle ad = (RewardedAdHandle) loader.adHolder.current();
                AdError error;
                if (ad == null) {
                    error = BaseService.toAdError(throwable, null);
                } else {
                    error = BaseService.toAdError(throwable, ad.getConfiguration().adUnitId);
                }
                synchronized (loader) {
                    if (ad != null) {
                        ((AdListenerRelay) ad.listener.get()).onAdFailed(error);
                        // The follow-up runnable is queued without any flag check.
                        loader.executor.execute(new RewardedFailureRunnable(this, error, (byte) 9));
                    } else {
                        loader.listener.onAdFailed(error);
                        loader.buildComponent((RewardedRequest) this.fourth).getRewardedComponent().getLoader().listeners.reset();
                    }
                    AdErrors.report(error.code, throwable, "RewardedAdLoader.onFailure");
                    ((AdLoadCallback) this.first).notifyFailed();
                    EventLogger logger;
                    if ((Boolean) LoggingFlags.EVENT_LOGGING.get() && (logger = (EventLogger) this.second) != null) {
                        logger.recordError(error);
                        EventLogBuilder eventLog = (EventLogBuilder) this.third;
                        eventLog.setError(throwable);
                        eventLog.setSuccess(false);
                        logger.attach(eventLog);
                        logger.send();
                    } else {
                        EventReporter reporter = loader.reporter;
                        EventLogBuilder eventLog = (EventLogBuilder) this.third;
                        eventLog.setAdError(error);
                        eventLog.setError(throwable);
                        eventLog.setSuccess(false);
                        reporter.report(eventLog.build());
                    }
                }
                return;
            }
            default: {
                // Default tag, the signal generation failure: the crash report is always sent when
                // the error-reporting flag is on, and otherwise goes through the normal report
                // path.
                String message = throwable.getMessage();
                FlagKey flag = FlagConstants.SIGNAL_ERROR_REPORTING;
                if ((Boolean) Config.INSTANCE.flags.get(flag)) {
                    App.INSTANCE.crashReporter.reportAlways("SignalGeneratorImpl.generateSignals", throwable);
                } else {
                    App.INSTANCE.crashReporter.report("SignalGeneratorImpl.generateSignals", throwable);
                }
                // The logger is derived from the signal and request params; when it is null,
                // nothing is logged.
                EventLogger logger = TaskHandleHolder.createLogger((Signal) this.first, (RequestParams) this.second);
                if ((Boolean) LoggingFlags.SIGNAL_LOGGING.get() && logger != null) {
                    EventLogBuilder eventLog = (EventLogBuilder) this.fourth;
                    eventLog.setError(throwable);
                    eventLog.setSuccess(false);
                    logger.attach(eventLog);
                    logger.send();
                }
                SignalCallback callback = (SignalCallback) this.third;
                if (callback != null) {
                    try {
                        // Any message other than the exact unsupported-format text gets the
                        // 16-character prefix "Internal error. ", and a null message becomes
                        // "Internal error. null".
                        if (!"Unknown format is no longer supported.".equals(message)) {
                            message = new StringBuilder(String.valueOf(message).length() + 16).append("Internal error. ").append(message).toString();
                        }
                        callback.onError(message);
                    } catch (RemoteException e2) {
                        // A RemoteException thrown by the callback is logged and otherwise
                        // ignored.
                        AdLogger.logException();
                    }
                }
                return;
            }
        }
    }

    // ResultCallback delivers the value under the name onValue; it is the same outcome.
    @Override
    public void onValue(Object value) {
        onSuccess(value);
    }

    @Override
    public void onSuccess(Object result) {
        // On success the ad is prepared, the loader's listener wiring is installed into the ad's
        // ListenerSet before the load callback is told, and the result is logged through the event
        // logger or the reporter.
        switch (this.type) {
            case 19: {
                NativeAdLoaderState state = (NativeAdLoaderState) this.fifth;
                LoadedAd ad = (LoadedAd) result;
                synchronized (state) {
                    if (ad != null) {
                        ad.prepare();
                    }
                    AdComponentHolder holder = ad.componentHolder.components;
                    // The pending proxy held by the loader state becomes the ad's listener.
                    AdListenerProxy proxy = (AdListenerProxy) ((ListenerHolder) state.listenerHolder).pending;
                    ((ListenerSet) holder.delegate).adListener = proxy;
                    ((NativeAdCallback) this.first).notifyLoaded(ad);
                    ((ComponentProvider) state.component).executor().execute(new NativeLoadedRunnable(this, (byte) 1));
                    EventLogger logger;
                    // Request and mediation info go straight to the logger in this branch, or onto
                    // the log builder for the reporter in the other.
                    if ((Boolean) LoggingFlags.EVENT_LOGGING.get() && (logger = (EventLogger) this.second) != null) {
                        logger.recordRequest(ad.response.requestInfo);
                        logger.recordMediation(ad.mediation.info);
                        EventLogBuilder eventLog = (EventLogBuilder) this.third;
                        eventLog.setSuccess(true);
                        logger.attach(eventLog);
                        logger.send();
                    } else {
                        EventReporter reporter = (EventReporter) state.reporter;
                        EventLogBuilder eventLog = (EventLogBuilder) this.third;
                        eventLog.setRequestInfo(ad.response.requestInfo);
                        eventLog.setMediationInfo(ad.mediation.info);
                        eventLog.setSuccess(true);
                        reporter.report(eventLog.build());
                    }
                }
                return;
            }
            case 20: {
                AppOpenAdLoader loader = (AppOpenAdLoader) this.fifth;
                LoadedAd ad = (LoadedAd) result;
                synchronized (loader) {
                    if (ad != null) {
                        ad.prepare();
                    }
                    loader.pendingRequest = null;
                    FlagKey listenerFlag = FlagConstants.APP_OPEN_LISTENER_ENABLED;
                    // The app-open listener is attached only when its flag is on.
                    if ((Boolean) Config.INSTANCE.flags.get(listenerFlag)) {
                        AdComponentHolder holder = ad.componentHolder.components;
                        AppOpenListener listener = loader.listener;
                        ((ListenerSet) holder.delegate).appOpenListener = listener;
                    }
                    ((AdLoadCallback) this.first).notifyLoaded(ad);
                    EventLogger logger;
                    if ((Boolean) LoggingFlags.EVENT_LOGGING.get() && (logger = (EventLogger) this.second) != null) {
                        logger.recordRequest(ad.response.requestInfo);
                        logger.recordMediation(ad.mediation.info);
                        EventLogBuilder eventLog = (EventLogBuilder) this.third;
                        eventLog.setSuccess(true);
                        logger.attach(eventLog);
                        logger.send();
                    } else {
                        EventReporter reporter = loader.reporter;
                        EventLogBuilder eventLog = (EventLogBuilder) this.third;
                        eventLog.setRequestInfo(ad.response.requestInfo);
                        eventLog.setMediationInfo(ad.mediation.info);
                        eventLog.setSuccess(true);
                        reporter.report(eventLog.build());
                    }
                }
                return;
            }
            case 21: {
                InterstitialAdLoader loader = (InterstitialAdLoader) this.fifth;
                LoadedAd ad = (InterstitialAd) result;
                synchronized (loader) {
                    if (ad != null) {
                        ad.prepare();
                    }
                    loader.pendingRequest = null;
                    FlagKey listenerFlag = FlagConstants.INTERSTITIAL_LISTENER_ENABLED;
                    Config config = Config.INSTANCE;
                    // Both listeners are attached, and later two runnables are queued, only when
                    // the interstitial listener flag is on.
                    if ((Boolean) config.flags.get(listenerFlag)) {
                        AdComponentHolder holder = ad.componentHolder.components;
                        AdListenerProxy proxy = loader.listenerProxy;
                        ListenerSet listeners = (ListenerSet) holder.delegate;
                        listeners.adListener = proxy;
                        listeners.secondaryListener = loader.secondaryListener;
                    }
                    ((AdLoadCallback) this.first).notifyLoaded(ad);
                    if ((Boolean) config.flags.get(listenerFlag)) {
                        // These runnables are queued only after notifyLoaded has returned.
                        loader.executor.execute(new InterstitialLoadedRunnable(this, (byte) 1));
                        loader.executor.execute(new InterstitialLoadedRunnable(this, (byte) 0));
                    }
                    EventLogger logger;
                    if ((Boolean) LoggingFlags.EVENT_LOGGING.get() && (logger = (EventLogger) this.second) != null) {
                        logger.recordRequest(ad.response.requestInfo);
                        logger.recordMediation(ad.mediation.info);
                        EventLogBuilder eventLog = (EventLogBuilder) this.third;
                        eventLog.setSuccess(true);
                        logger.attach(eventLog);
                        logger.send();
                    } else {
                        EventReporter reporter = loader.reporter;
                        EventLogBuilder eventLog = (EventLogBuilder) this.third;
                        eventLog.setRequestInfo(ad.response.requestInfo);
                        eventLog.setMediationInfo(ad.mediation.info);
                        eventLog.setSuccess(true);
                        reporter.report(eventLog.build());
                    }
                }
                return;
            }
            case 22: {
                RewardedAdLoader loader = (RewardedAdLoader) this.fifth;
                LoadedAd ad = (RewardedAd) result;
                synchronized (loader) {
                    if (ad != null) {
                        ad.prepare();
                    }
                    AdComponentHolder holder = ad.componentHolder.components;
                    RewardedListener listener = loader.listener;
                    ((ListenerSet) holder.delegate).secondaryListener = listener;
                    ((AdLoadCallback) this.first).notifyLoaded(ad);
                    Executor executor = loader.executor;
                    RewardedListener rewardedListener = loader.listener;
                    // The listener is handed to a queued runnable, and onLoaded is also called
                    // directly on the current thread.
                    Objects.requireNonNull(rewardedListener);
                    executor.execute(new ListenerRunnable(rewardedListener, (byte) 12));
                    loader.listener.onLoaded();
                    EventLogger logger;
                    if ((Boolean) LoggingFlags.EVENT_LOGGING.get() && (logger = (EventLogger) this.second) != null) {
                        logger.recordRequest(ad.response.requestInfo);
                        logger.recordMediation(ad.mediation.info);
                        EventLogBuilder eventLog = (EventLogBuilder) this.third;
                        eventLog.setSuccess(true);
                        logger.attach(eventLog);
                        logger.send();
                    } else {
                        EventReporter reporter = loader.reporter;
                        EventLogBuilder eventLog = (EventLogBuilder) this.third;
                        eventLog.setRequestInfo(ad.response.requestInfo);
                        eventLog.setMediationInfo(ad.mediation.info);
                        eventLog.setSuccess(true);
                        reporter.report(eventLog.build());
                    }
                }
                return;
            }
            default: {
                // Default tag, the signal generation result: signalsRequested is set before any
                // check, so it is true even when generation is disabled.
                SignalCallback callback = (SignalCallback) this.third;
                EventLogBuilder eventLog = (EventLogBuilder) this.fourth;
                Signal signal = (Signal) this.first;
                TaskHandleHolder generator = (TaskHandleHolder) this.fifth;
                AtomicBoolean requested = generator.signalsRequested;
                QueryInfo queryInfo = (QueryInfo) result;
                EventLogger logger = TaskHandleHolder.createLogger(signal, (RequestParams) this.second);
                requested.set(true);
                FlagKey flag = FlagConstants.QUERY_INFO_ENABLED;
                // With QueryInfo generation disabled, the callback receives an error and the event
                // is logged as failed.
                if (!(Boolean) Config.INSTANCE.flags.get(flag)) {
                    if (callback != null) {
                        try {
                            callback.onError("QueryInfo generation has been disabled.");
                        } catch (RemoteException e3) {
                            String s = "QueryInfo generation has been disabled.".concat(e3.toString());
                            AdLogger.debug(s);
                        }
                    }
                    if ((Boolean) LoggingFlags.SIGNAL_LOGGING.get() && logger != null) {
                        eventLog.setErrorMessage("QueryInfo generation has been disabled.");
                        eventLog.setSuccess(false);
                        logger.attach(eventLog);
                        logger.send();
                    }
                    return;
                }
                // Every path below reports the event once before leaving
                try {
                    // A null QueryInfo is reported as success with three null values.
                    if (queryInfo == null) {
                        if (callback != null) {
                            callback.onSuccess(null, null, null);
                        }
                        eventLog.setSuccess(true);
                        return;
                    }
                    JSONObject object;
                    try {
                        object = new JSONObject(queryInfo.requestJson);
                    } catch (JSONException e2) {
                        AdLogger.error("Failed to create JSON object from the request string.");
                        if (callback != null) {
                            String s = e2.toString();
                            callback.onError(new StringBuilder(s.length() + 33)
                                    .append("Internal error for request JSON: ").append(s).toString());
                        }
                        eventLog.setError(e2);
                        eventLog.setSuccess(false);
                        App.INSTANCE.crashReporter.report("SignalGeneratorImpl.generateSignals.onSuccess", e2);
                        return;
                    }
                    // optString returns the fallback "" for a missing key, so an absent request_id
                    // is treated like an empty one.
                    if (TextUtils.isEmpty(object.optString("request_id", ""))) {
                        AdLogger.error("The request ID is empty in request JSON.");
                        if (callback != null) {
                            callback.onError("Internal error: request ID is empty in request JSON.");
                        }
                        eventLog.setErrorMessage("Request ID empty");
                        eventLog.setSuccess(false);
                        return;
                    }
                    Bundle extras = queryInfo.extras;
                    boolean addCounter = generator.addCounter;
                    String userAgentKey = generator.userAgentKey;
                    String counterKey = generator.counterKey;
                    // -1 is the default for a missing key, so the counter is added only when the
                    // extras lack it.
                    if (addCounter && extras != null && extras.getInt(counterKey, -1) == -1) {
                        extras.putInt(counterKey, generator.counter.get());
                    }
                    if (generator.addUserAgent && extras != null && TextUtils.isEmpty(extras.getString(userAgentKey))) {
                        // The user agent is computed on first need, cached on the generator, and
                        // reused for later requests.
                        if (TextUtils.isEmpty(generator.userAgent)) {
                            generator.userAgent = App.INSTANCE.utils.getUserAgent(generator.context, generator.versionInfo.version);
                        }
                        extras.putString(userAgentKey, generator.userAgent);
                    }
                    if (callback != null) {
                        callback.onSuccess(queryInfo.query, extras, queryInfo.requestJson);
                    }
                    eventLog.setSuccess(true);
                } catch (RemoteException e4) {
                    eventLog.setError(e4);
                    eventLog.setSuccess(false);
                    AdLogger.logException();
                    App.INSTANCE.crashReporter.report("SignalGeneratorImpl.generateSignals.onSuccess", e4);
                } finally {
                    if ((Boolean) LoggingFlags.SIGNAL_LOGGING.get() && logger != null) {
                        logger.attach(eventLog);
                        logger.send();
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onResult(ConnectionResult connectionResult) {
        // A failed connection still produces a value: the fallback response is queued so that a
        // consumer taking from the queue gets an answer.
        try {
            ((LinkedBlockingQueue) this.fourth).put(createFallbackResponse());
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Builds an event from the payload and queues a SendTask on the store's executor. The
     * descriptor copies the backend name and extras with default priority, timestamps come from
     * the factory's two clocks, second is the transport name, and the payload bytes come from the
     * encoder, tagged with the encoding in third.
     */
    public void buildRequest(PayloadEvent clearBlob) {

        ErrorCallback callback = new ErrorCallback((byte) 22);
        TransportFactory factory = (TransportFactory) fifth;
        RequestDescriptor request = (RequestDescriptor) first;
        String adId = (String) second;
        Encoder encoder = (Encoder) fourth;
        Encoding encoding = (Encoding) third;
        EventStore store = factory.store;
        WorkRequestBuilder builder = RequestDescriptor.builder();
        builder.setBackendName(request.backendName);
        builder.priority = Priority.DEFAULT;
        builder.extras = request.extras;
        RequestDescriptor descriptor = builder.build();
        EventInternalBuilder eventBuilder = new EventInternalBuilder();
        eventBuilder.metadata = new HashMap<>();
        eventBuilder.eventMillis = factory.eventClock.getTime();
        eventBuilder.uptimeMillis = factory.uptimeClock.getTime();
        eventBuilder.transportName = adId;
        eventBuilder.payload = new EncodedPayload(encoding, (byte[]) encoder.apply(clearBlob.payload));
        eventBuilder.code = null;
        EventInternal event = eventBuilder.build();
        store.executor.execute(new SendTask(store, descriptor, callback, event));

    }

    @Override
    public Object get() {
        // Each call asks all five sources again and returns a new EventStore; third is a
        // LazyHandle rather than a Provider.
        return new EventStore((Executor) ((Provider) this.first).get(), (BackendRegistry) ((Provider) this.second).get(), (WorkRequestBuilder) ((LazyHandle) this.third).get(), (TimeSource) ((Provider) this.fourth).get(), (TimeSource) ((Provider) this.fifth).get());
    }

    @Override
    public boolean canSwipe(int i, SwipeDirection pointerDirection) {
        // A swipe is allowed only toward the configured side (rightward unless rightToLeft) and
        // only for positions the adapter reports as enabled.
        boolean l = ((NotificationDismisser) this.fifth).rightToLeft;
        return ((!l && pointerDirection.isRightward()) || (l && pointerDirection.isLeftward())) ? ((NotificationListAdapter) this.first).isEnabled(i) : false;
    }

    @Override
    public boolean onSwipe(int i, SwipeDirection pointerDirection) {
        ArrayList items = (ArrayList) this.third;
        NotificationDismisser owner = (NotificationDismisser) this.fifth;
        Objects.toString(pointerDirection);
        boolean rtl = owner.rightToLeft;
        // Only a far swipe in the configured direction dismisses; shorter swipes return false.
        if (!rtl && pointerDirection == SwipeDirection.DIRECTION_FAR_RIGHT || rtl && pointerDirection == SwipeDirection.DIRECTION_FAR_LEFT) {
            // The notification is read before the lists shrink, so index i still refers to the
            // swiped item.
            StatusBarNotification notification = (StatusBarNotification) ((NotificationListAdapter) this.first).notifications.get(i);
            Objects.toString(pointerDirection);
            notification.getKey();
            NotificationListener.instance.cancelNotification(notification.getKey());
            // Both lists drop index i so they stay aligned with each other, and then the wrapper
            // is refreshed.
            items.remove(i);
            ((ArrayList) this.second).remove(i);
            ((SwipeAdapterWrapper) this.fourth).notifyDataSetChanged();
            // When the last item is gone, the popup's hide action is posted to its handler 100 ms
            // later.
            if (items.isEmpty()) {
                BalloonController panel = owner.popup;
                ((Handler) panel.handler.getValue()).postDelayed((HideAction) panel.hideAction.getValue(), 100L);
            }
            return true;
        }
        return false;
    }

    /**
     * Removes every registration of the receiver. Its list is taken out of second and each of its
     * entries is marked dead. Every action list loses the entries with this receiver, and action
     * keys whose list becomes empty are dropped.
     */
    public void unregisterReceiver(android.content.BroadcastReceiver receiverObj)
    {
        synchronized (((HashMap) second)) {
            ArrayList filters = (ArrayList) ((HashMap) second).remove(receiverObj);
            if(filters != null) {
                int i = filters.size()-1;
                while(i >=0)
                {
                    BroadcastEntry entry = (BroadcastEntry) filters.get(i);
                    entry.dead = true;
                    int j = 0;
                    while(j < entry.filter.countActions())
                    {
                        String action = entry.filter.getAction(j);
                        ArrayList entries = (ArrayList) (((HashMap)fourth)).get(action);
                        if(entries != null)
                        {
                            // Walks backward so that removing index k does not shift entries not
                            // yet visited.
                            int k = entries.size()-1;
                            while(k >=0)
                            {
                                BroadcastEntry entry2 = (BroadcastEntry) (entries.get(k));
                                if(entry2.receiver == receiverObj)
                                {
                                    entry2.dead = true;
                                    entries.remove(k);
                                }

                                k = k-1;
                            }
                            // Removing emptied action lists keeps sendBroadcastLocal from finding
                            // a list with nothing in it.
                            if(entries.size()<=0)
                                (((HashMap)fourth)).remove(action);
                        }
                        j = j+1;
                    }
                    i = i-1;
                }
            }
        }
    }

    @Override
    public void onSuspended(int i) {
        try {
            ((LinkedBlockingQueue) this.fourth).put(createFallbackResponse());
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Runs on the handler thread once connected: sends a request carrying the two strings with
     * transaction code 1, parses the signal from the reply bytes if it arrived unparsed, validates
     * it and queues it. Any failure queues the fallback response instead, and both paths then
     * disconnect and quit the thread. If the service cannot be obtained, nothing is queued.
     */
    @Override
    public void onConnected() {
        LinkedBlockingQueue queue = (LinkedBlockingQueue) this.fourth;
        HandlerThread thread = (HandlerThread) this.fifth;
        BinderProxy service = null;
        try {
            // A connection that is closed or has died leaves service null.
            service = (GassService) ((GmsClient) this.first).getService();
        } catch (IllegalStateException | DeadObjectException e) {
        }
        if (service != null) {
            try {
                // Request version 1 carries the two strings passed to the constructor.
                GassRequest request = new GassRequest(1, (String) this.second, (String) this.third);
                Parcel data = service.obtainData();
                ParcelUtils.writeParcelable(data, request);
                Parcel reply = service.transact(data, 1);
                GassResponse response = (GassResponse) ParcelUtils.readParcelable(reply, GassResponse.CREATOR);
                reply.recycle();
                // Once parsed, bytes is cleared so that only the parsed form is kept.
                if (response.signal == null) {
                    try {
                        byte[] bytes = response.bytes;
                        int marker = ParseSupport.MARKER;
                        response.signal = SignalResponse.parseFrom(bytes, ExtensionRegistry.EMPTY);
                        response.bytes = null;
                    } catch (ProtoParseException | NullPointerException e) {
                        throw new IllegalStateException(e);
                    }
                }
                response.validate();
                queue.put(response.signal);
            } catch (Throwable e) {
                try {
                    queue.put(createFallbackResponse());
                } catch (InterruptedException e1) {
                } catch (Throwable e1) {
                    // If even queuing the fallback fails with an unexpected error, the client and
                    // thread are still released before the error is rethrown.
                    release();
                    thread.quit();
                    throw e1;
                }
            }
            release();
            thread.quit();
            return;
        }
    }

    @Override
    public void release() {
        // Tag 18 holds no client; every other tag disconnects the client only when it is connected
        // or still connecting.
        switch (type) {
            case 18:
                break;
            default: {
                ConnectionClient client = (GmsClient) this.first;
                if (client != null && (client.isConnected() || client.isConnecting())) {
                    client.disconnect();
                }
                break;
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public DependencyProvider providerFor(Class cls) {
        return providerOf(DependencyKey.of(cls));
    }

    /**
     * Records the receiver-filter pair once under the receiver and once under each action of the
     * filter, because sendBroadcastLocal looks entries up by action.
     */
    public void registerReceiver(android.content.BroadcastReceiver broadcastReceiver2, android.content.IntentFilter intentFilter) {
        synchronized(((HashMap)second)) {
            BroadcastEntry datetimeInstance = new BroadcastEntry(broadcastReceiver2, intentFilter);

            ArrayList<BroadcastEntry> entries = (ArrayList<BroadcastEntry>) ((HashMap)second).get(broadcastReceiver2);
            if (entries == null) {
                entries = new ArrayList<BroadcastEntry>(1);
                ((HashMap)second).put(broadcastReceiver2, entries);
            }

            entries.add(datetimeInstance);

            int i = 0;
            // A filter that names the same action twice puts its entry into that action's list
            // twice.
            while (i<intentFilter.countActions() ) {

                // add filter to global list
                String action = intentFilter.getAction(i);
                ArrayList<BroadcastEntry> entries2 = (ArrayList<BroadcastEntry>) ((HashMap)fourth).get(action);
                if (entries2 == null) {
                    entries2 = new ArrayList<BroadcastEntry>(1);
                    ((HashMap)fourth).put(action, entries2);
                }

                entries2.add(datetimeInstance);
                i = i+1;
            }
        }
    }

    /**
     * Finds the entries registered for the intent's action whose filter matches, queues one
     * pending delivery for them, and makes sure message 1 is queued on the handler; the deliveries
     * themselves happen later on the main looper.
     */
    public void sendBroadcastLocal(Intent a) {
        synchronized((HashMap)second) {

            String action = a.getAction();
            // The Context in first supplies the content resolver used to work out the MIME type
            // for matching.
            String resolvedType = a.resolveTypeIfNeeded(((Context)first).getContentResolver());
            Uri data = a.getData();
            String scheme = a.getScheme();
            Set<String> categories = a.getCategories();

            // The debug flag here only triggers toString calls.
            boolean debug = ((a.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0);
            if(debug) {
                a.toString();
            }

            ArrayList<BroadcastEntry> entries = (ArrayList<BroadcastEntry>) ((HashMap)fourth).get(a.getAction());
            if(entries != null)
            {
                if(debug) entries.toString();
                ArrayList<BroadcastEntry> receivers = null;

                int i = 0;
                while(i < entries.size())
                {
                    BroadcastEntry ad = (BroadcastEntry)entries.get(i);
                    if(debug) Objects.toString(ad.filter);

                    // broadcasting marks entries already taken in this pass, so an entry listed
                    // twice under the action is queued once. The flags are cleared again before
                    // the pending record is stored.
                    if(ad.broadcasting == false) {
                        int match = ad.filter.match(action, resolvedType, scheme, data, categories, "LocalBroadcastManager");
                        // IntentFilter.match returns a negative code on a mismatch, so any
                        // non-negative value is a match.
                        if(match >=0) {
                            if(debug) Integer.toHexString(match);
                            if(receivers == null) {
                                receivers = new ArrayList<>();
                            }
                            receivers.add(ad);
                            ad.broadcasting = true;
                        }
                    }
                    i = i+1;
                }

                if(receivers != null)
                {
                    int j = 0;
                    while(j < receivers.size())
                    {
                        (receivers.get(j)).broadcasting = false;
                        j = j+1;
                    }
                    ((ArrayList)third).add(new ActionModeCallback(a, receivers, (byte)20));
                    // If message 1 is already pending, that pass drains this record too, so
                    // several sends share one message.
                    if(((MessageHandler)fifth).hasMessages(1) == false) {
                        ((MessageHandler)fifth).sendEmptyMessage(1);
                    }
                }
            }

        }
    }

    @Override
    public int getEventTimeCount() {
        // Number of distinct event times gathered at construction.
        return ((long[])second).length;
    }

    @Override
    public long getValueAt(int i) {
        // Times are ascending, so index 0 holds the earliest.
        long[] var2 = (long[]) second;
        return  var2[i];
    }

    /**
     * Builds the cues active at timeUs. Image regions come first, each decoded from its Base64
     * string into a Bitmap and placed using its region's layout, then one text cue per region
     * after whitespace cleanup. Images whose id has no entry in the image map are skipped.
     */
    @Override
    public ArrayList getCues(long timeUs) {
        Map styles = (Map) this.third;
        HashMap regionMap = (HashMap) this.fourth;
        HashMap imageMap = (HashMap) this.fifth;
        TimelineSource root = (TimelineSource) this.first;
        ArrayList regionImages = new ArrayList();
        String regionId = root.regionId;
        root.collectImages(timeUs, regionId, regionImages);
        TreeMap regionTexts = new TreeMap();
        root.collectText(timeUs, false, regionId, regionTexts);
        root.applyStyles(timeUs, styles, regionMap, regionId, regionTexts);
        ArrayList cues = new ArrayList();
        int size = regionImages.size();

        for (int i = 0; i < size; ++i) {
            Pair pair = (Pair) regionImages.get(i);
            String encodedImage = (String) imageMap.get(pair.second);
            if (encodedImage != null) {
                // Flag 0 is Base64.DEFAULT; the region is looked up by the pair's first element,
                // and region.getClass() throws if it is missing.
                byte[] bytes = Base64.decode(encodedImage, 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                WeekDescriptor region = (WeekDescriptor) regionMap.get(pair.first);
                region.getClass();
                float position = region.position;
                float line = region.line;
                int lineAnchor = region.lineAnchor;
                float width = region.width;
                float height = region.height;
                int verticalType = region.verticalType;
                cues.add(new SubtitleCue(null, null, null, bitmap, line, 0, lineAnchor, position, 0, Integer.MIN_VALUE, -3.4028235E38F, width, height, verticalType, 0.0F, 0));
            }
        }

        for (Map.Entry entry : (Set<Map.Entry>) regionTexts.entrySet()) {
            WeekDescriptor region = (WeekDescriptor) regionMap.get(entry.getKey());
            region.getClass();
            CueBuilder cueBuilder = (CueBuilder) entry.getValue();
            CharSequence text = cueBuilder.text;
            text.getClass();
            SpannableStringBuilder builder = (SpannableStringBuilder) text;
            // Text covered by deletion spans is removed before the whitespace cleanup.
            for (DeletionSpan span : builder.getSpans(0, builder.length(), DeletionSpan.class)) {
                builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "");
            }
            // Collapse runs of spaces into one
            int next;
            // For example, with "a   b", at i = 1 the run ends at 4 and extra is 2, so deleting
            // [1, 3) leaves "a b".
            for (int i = 0; i < builder.length(); i = next) {
                next = i + 1;
                if (builder.charAt(i) == ' ') {
                    int end;
                    for (end = next; end < builder.length() && builder.charAt(end) == ' '; end++) {
                    }
                    int extra = end - next;
                    if (extra > 0) {
                        builder.delete(i, extra + i);
                    }
                }
            }

            // After collapsing, at most one leading space remains, so a single deletion is enough.
            if (builder.length() > 0 && builder.charAt(0) == ' ') {
                builder.delete(0, 1);
            }
            // A space directly after a newline is removed.
            for (int i = 0; i < builder.length() - 1; i = next) {
                next = i + 1;
                if (builder.charAt(i) == '\n' && builder.charAt(next) == ' ') {
                    builder.delete(next, i + 2);
                }
            }

            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ' ') {
                builder.delete(builder.length() - 1, builder.length());
            }

            // A space directly before a newline is removed, and then a final trailing newline.
            for (int i = 0; i < builder.length() - 1; i = next) {
                next = i + 1;
                if (builder.charAt(i) == ' ' && builder.charAt(next) == '\n') {
                    builder.delete(i, next);
                }
            }

            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n') {
                builder.delete(builder.length() - 1, builder.length());
            }

            // Layout values come from the region the text belongs to; region.getClass() above
            // throws if that region is missing.
            cueBuilder.line = region.line;
            cueBuilder.lineType = region.lineType;
            cueBuilder.lineAnchor = region.lineAnchor;
            cueBuilder.position = region.position;
            cueBuilder.size = region.width;
            cueBuilder.textSize = region.textSize;
            cueBuilder.textSizeType = region.textSizeType;
            cueBuilder.verticalType = region.verticalType;
            cues.add(cueBuilder.build());
        }

        return cues;
    }

    /**
     * A null URL, or an empty one while the reject flag is on, fails permanently without sending.
     * A rejected or null-pointer failure while scheduling also fails permanently. The first
     * attempt is number 1 with no delay.
     */
    public Signal sendPing(String str) {
        ResultStatus resultStatus = ResultStatus.PERMANENT_FAILURE;
        if (str != null) {
            FlagKey flagKey = FlagConstants.REJECT_EMPTY_URL;
            if (!(Boolean) Config.INSTANCE.flags.get(flagKey) || !str.isEmpty()) {
                try {
                    return sendWithRetry(1, 0L, str);
                } catch (RejectedExecutionException | NullPointerException e) {
                    return BaseService.immediate(resultStatus);
                }
            }
        }
        return BaseService.immediate(resultStatus);
    }

    /**
     * Past maxAttempts, the ping is stored in the buffer and BUFFERED returned when buffering is
     * enabled; otherwise RETRIABLE_FAILURE is returned. Earlier attempts run immediately when the
     * delay is 0 or else after j milliseconds, and the result goes through RetryScheduler.
     */
    public Signal sendWithRetry(int i, long j, String str) {
        int i2 = i;
        PingConfig config = (PingConfig) this.first;
        if (i2 > config.maxAttempts) {
            PingBuffer pingBuffer = (PingBuffer) this.fourth;
            if (pingBuffer != null && config.bufferEnabled) {
                long currentTimeMillis = System.currentTimeMillis();
                PendingPing ping = new PendingPing(currentTimeMillis, "", str, 2);
                BufferStore store = pingBuffer.store;
                store.enqueue(new InsertTask(store, ping, (byte) 13));
                return BaseService.immediate(ResultStatus.BUFFERED);
            }
            return BaseService.immediate(ResultStatus.RETRIABLE_FAILURE);
        }
        String appendAttemptNumberToUrl = str;
        FlagKey flagKey = FlagConstants.APPEND_ATTEMPT_PARAM;
        // Under the flag, the URL is rebuilt with pa=<attempt> as the first query parameter,
        // followed by the existing query; "p?x=1" on attempt 2 becomes "p?pa=2&x=1".
        if ((Boolean) Config.INSTANCE.flags.get(flagKey)) {
            Uri parse = Uri.parse(str);
            String encodedQuery = parse.getEncodedQuery();
            Uri.Builder builder = parse.buildUpon().clearQuery();
            builder.appendQueryParameter("pa", Integer.toString(i2));
            String valueOf = String.valueOf(builder.build());
            int capacity = valueOf.length() + 1 + String.valueOf(encodedQuery).length();
            appendAttemptNumberToUrl = Strings.appendAll(new StringBuilder(capacity), valueOf, "&", encodedQuery);
        }
        // RetryScheduler receives the undecorated URL, so each retry rebuilds pa from it instead
        // of stacking parameters.
        RetryScheduler retryScheduler = new RetryScheduler(this, i2, j, str);
        ScheduledExecutorWrapper scheduledExecutorWrapper = (ScheduledExecutorWrapper) this.third;

        if (j == 0L) {
            return BaseService.transform(scheduledExecutorWrapper.submit(new PendingTask(this, appendAttemptNumberToUrl, (byte) 1)), retryScheduler, scheduledExecutorWrapper);
        }

        PendingTask pendingTask = new PendingTask(this, appendAttemptNumberToUrl, (byte) 0);
        ScheduledTask scheduledTask = new ScheduledTask(pendingTask);
        ScheduledFuture future = scheduledExecutorWrapper.scheduler.schedule(scheduledTask, j, TimeUnit.MILLISECONDS);
        return BaseService.transform(new FutureWrapper(scheduledTask, future), retryScheduler, scheduledExecutorWrapper);
    }

    public ResultStatus fetchSignal(String str) {

        // Sends str through the bridge, adding a header only when the header flag is on, a fetcher
        // exists, and the URL is an ad or click URL.
        ScriptBridge scriptBridge = (ScriptBridge) second;
        FlagKey flagKey = FlagConstants.SIGNAL_HEADER_ENABLED;
        Config config = Config.INSTANCE;

        boolean booleanValue = (Boolean) config.flags.get(flagKey);
        String obj = null;
        if (booleanValue) {
            VariationsFetcher variationsFetcher = (VariationsFetcher) this.fifth;
            if (variationsFetcher != null) {
                App app = App.INSTANCE;
                if (app.utils.isAdUrl(str) || app.utils.isClickUrl(str)) {
                    SeedBytes seedBytes = variationsFetcher.seedParsed;
                    if (seedBytes != null) {
                        // Flags 10 are Base64.URL_SAFE | Base64.NO_WRAP.
                        obj = Base64.encodeToString(seedBytes.toBytes(), 10);
                    }
                    HashMap hashMap = new HashMap();
                    // Without parsed seed bytes the map stays empty but is still passed instead of
                    // null.
                    if (obj != null) {
                        FlagKey flagKey2 = FlagConstants.SIGNAL_HEADER_NAME;
                        hashMap.put((String) config.flags.get(flagKey2), obj);
                    }
                    return scriptBridge.send(str, hashMap);
                }
            }
        }
        return scriptBridge.send(str, null);
    }

    /**
     * Rejects an empty method. Methods in the listed set must come with a body, and a body is
     * allowed only for methods that permit one. The method and body are stored only after the
     * checks pass.
     */
    public void setMethod(String method, RequestBody fv) {
        method.getClass();
        if (method.length() > 0) {
            if (fv == null) {
                if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("QUERY") || method.equals("REPORT")) {
                    Errors.failArgument(Strings.concat("method ", method, " must have a request body."));
                    return;
                }
            } else if (!HttpMethods.permitsRequestBody(method)) {
                Errors.failArgument(Strings.concat("method ", method, " must not have a request body."));
                return;
            }
            this.second = method;
            this.fourth = fv;
            return;
        }
        Errors.failRequirement("method.isEmpty() == true");
    }

    /**
     * Checks every queued destination id against the graph and throws IllegalArgumentException
     * naming the first unknown one.
     */
    public void validateDestinations() {
        Iterator entries = ((ArrayList) this.third).iterator();
        while (entries.hasNext()) {
            int i = ((NavBackStackEntry) entries.next()).destinationId;
            if (findDestination(i) == null) {
                String arg = NavigationUtils.getDisplayName((NavGraphHolder) this.second, i);
                throw new IllegalArgumentException("Navigation destination " + arg + " cannot be found in the navigation graph " + (NavGraph) this.fifth);
            }
        }
    }

    /**
     * Breadth-first search from the graph root: returns the first destination in level order whose
     * id matches, or null if none does.
     */
    public NavDestination findDestination(int i) {
        Deque queue = new Deque();
        queue.addLast((NavGraph) this.fifth);
        while (!queue.isEmpty()) {
            NavDestination destination = (NavDestination) queue.removeFirst();

            if (destination.info.id == i)
                return destination;

            if (destination instanceof NavGraph) {
                NavGraphIterator children = (NavGraphIterator) ((NavGraph) destination).iterator();
                while (children.hasNext())
                    queue.addLast((NavDestination) children.next());
            }
        }
        return null;
    }

    /**
     * Stores the value, then notifies the observer registered for this key in third and then the
     * one in fourth. A null key throws before anything changes.
     */
    public void putValue(Object obj, String str) {
        str.getClass();
        ((LinkedHashMap) this.first).put(str, obj);
        ValueObserver hb = (ValueObserver) ((LinkedHashMap) this.third).get(str);
        if (hb != null) {
            hb.onValue(obj);
        }
        ValueObserver hb2 = (ValueObserver) ((LinkedHashMap) this.fourth).get(str);
        if (hb2 != null) {
            hb2.onValue(obj);
        }
    }

    /**
     * With a null or empty filter array nothing is ignored. Otherwise a color is ignored when its
     * lightness is at or above 0.95 or at or below 0.05, or its hue lies from 10 to 37 degrees
     * with saturation at most 0.82.
     */
    public boolean shouldIgnoreColor(float[] hsl) {
        ColorFilter[] filters = (ColorFilter[]) this.fourth;
        if (filters != null && filters.length > 0) {
            for (ColorFilter filter : filters) {
                filter.getClass();
                float lightness = hsl[2];
                if (lightness >= 0.95F || lightness <= 0.05F) {
                    return true;
                }
                float hue = hsl[0];
                if (hue >= 10.0F && hue <= 37.0F && hsl[1] <= 0.82F) {
                    return true;
                }
            }
        }
        return false;
    }

    // Generates occurrences of one rule and adds them to, or removes them from, the set
    public void expand(CalendarTime dtstart, RecurrenceRule rule, long rangeStart, long rangeEnd, boolean add, TreeSet out)
            throws DateException {
        // dtstart is normalized in place before its key is taken, and it is stored as the first
        // occurrence when adding and it lies within [rangeStart, rangeEnd).
        normalizeDateTime(dtstart);
        long dtstartDateValue = toEpochKey(dtstart);
        int count;
        if (add && dtstartDateValue >= rangeStart && dtstartDateValue < rangeEnd) {
            out.add(dtstartDateValue);
            count = 1;
        } else {
            count = 0;
        }
        CalendarTime iterator = (CalendarTime) this.first;
        GregorianCalendar iteratorCalendar = (GregorianCalendar) iterator.calendar;
        CalendarTime until = (CalendarTime) this.second;
        StringBuilder sb = (StringBuilder) this.third;
        CalendarTime generated = (CalendarTime) this.fourth;
        LunarDate days = (LunarDate) this.fifth;
        try {
            days.days = 0;
            days.month = -1;
            days.rule = rule;
            long untilDateValue = Long.MAX_VALUE;
            // An unbounded range is accepted only when the rule has UNTIL or COUNT.
            if (rangeEnd == Long.MAX_VALUE && (rule.until == null && rule.count == 0)) {
                throw new DateException("No range end provided for a recurrence that has no UNTIL or COUNT.");
            }
            int interval = rule.interval;
            int freq = rule.freq;
            int freqField;
            // Maps freq to the calendar field that is stepped between periods. freq 5 multiplies
            // interval by 7 and falls through to field 4, so a weekly interval of 2 steps 14
            // units; a non-positive product uses 7.
            switch (freq) {
                case 1:
                    freqField = 1;
                    break;
                case 2:
                    freqField = 2;
                    break;
                case 3:
                    freqField = 3;
                    break;
                case 5:
                    interval *= 7;
                    if (interval <= 0) {
                        freqField = 4;
                        interval = 7;
                        break;
                    }
                case 4:
                    freqField = 4;
                    break;
                case 6:
                    freqField = 5;
                    break;
                case 7:
                    freqField = 6;
                    break;
                default:
                    throw new DateException("bad freq=" + freq);
            }
            if (interval <= 0) {
                interval = 1;
            }
            int bymonthCount = rule.bymonthCount;
            // A BY* list generates candidates only when freq is above its threshold; at or below
            // it, the list only filters through filter.
            boolean usebymonth = freq > 6 && bymonthCount > 0;
            boolean usebymonthday = freq >= 5 && (rule.bydayCount > 0 || rule.bymonthdayCount > 0);
            int byhourCount = rule.byhourCount;
            boolean usebyhour = freq > 3 && byhourCount > 0;
            int byminuteCount = rule.byminuteCount;
            boolean usebyminute = freq > 2 && byminuteCount > 0;
            int bysecondCount = rule.bysecondCount;
            boolean usebysecond = freq > 1 && bysecondCount > 0;
            iterator.copyFrom(dtstart);
            // For freq 6 with day lists, iteration starts on day 1 so that the whole month is
            // examined.
            if (freqField == 5 && usebymonthday) {
                iterator.monthDay = 1;
                iteratorCalendar.set(5, 1);
            }
            String untilString = rule.until;
            if (untilString != null) {
                // A 15-character UNTIL gets a Z suffix and is parsed as UTC. The instant is then
                // kept while the calendar moves to dtstart's timezone, so untilDateValue is
                // compared on the same wall clock as the generated keys.
                until.parse(untilString.length() == 15 ? untilString.concat("Z") : untilString);
                String timezone = ((GregorianCalendar) dtstart.calendar).getTimeZone().getID();
                GregorianCalendar untilCalendar = (GregorianCalendar) until.calendar;
                long timeInMillis = untilCalendar.getTimeInMillis();
                untilCalendar.setTimeZone(TimeZone.getTimeZone(timezone));
                untilCalendar.setTimeInMillis(timeInMillis);
                until.recompute();
                untilDateValue = toEpochKey(until);
            }
            sb.ensureCapacity(15);
            sb.setLength(15);
            int failsafe = 0;
            outer:
            while (true) {
                int nextFailsafe = failsafe + 1;
                // Stops after 2001 periods, so a rule that never matches cannot loop forever.
                if (failsafe > 2000) {
                    rule.toString();
                    return;
                }
                normalizeDateTime(iterator);
                int iteratorYear = iteratorCalendar.get(1);
                int iteratorMonth = iterator.getMonth() + 1;
                int iteratorDay = iterator.getDayOfMonth();
                int iteratorHour = iteratorCalendar.get(11);
                int iteratorMinute = iteratorCalendar.get(12);
                int iteratorSecond = iteratorCalendar.get(13);
                generated.copyFrom(iterator);
                int monthIndex = 0;
                while (true) {
                    int savedMonth = iteratorMonth;
                    if (usebymonth) {
                        iteratorMonth = rule.bymonth[monthIndex];
                    }
                    int month = iteratorMonth - 1;
                    int lastDayToExamine;
                    int dayIndex;
                    // For weekly freq, the seven days from the week start (rule.wkst) of the
                    // iterator's week are examined, which may begin before day 1; for other
                    // frequencies every day of the month is examined.
                    if (usebymonthday) {
                        if (freq == 5) {
                            // For example, a DAY_OF_WEEK-based index of 3 with a week-start index
                            // of 1 gives an adjustment of 2, so days from day - 2 through day + 4
                            // are examined.
                            int weekStartAdjust = (iteratorCalendar.get(7) - 1 - RecurrenceRule.dayToIndex(rule.wkst) + 7) % 7;
                            dayIndex = iterator.getDayOfMonth() - weekStartAdjust;
                            lastDayToExamine = dayIndex + 6;
                        } else {
                            lastDayToExamine = generated.getActualMaximum(4);
                            dayIndex = 1;
                        }
                    } else {
                        dayIndex = 1;
                        lastDayToExamine = 0;
                    }
                    do {
                        int day;
                        if (usebymonthday) {
                            // Days the rule does not select are skipped without generating a time.
                            if (!days.contains(iterator, dayIndex)) {
                                dayIndex++;
                                continue;
                            }
                            day = dayIndex;
                        } else {
                            day = iteratorDay;
                        }
                        int hourIndex = 0;
                        hours:
                        while (true) {
                            int hour = usebyhour ? rule.byhour[hourIndex] : iteratorHour;
                            int minuteIndex = 0;
                            while (true) {
                                int minute = usebyminute ? rule.byminute[minuteIndex] : iteratorMinute;
                                int secondIndex = 0;
                                do {
                                    int second = usebysecond ? rule.bysecond[secondIndex] : iteratorSecond;
                                    // Each combination of day, hour, minute and second is built,
                                    // normalized so that overflowing values roll into the next
                                    // unit, and then keyed.
                                    generated.clear();
                                    ((GregorianCalendar) generated.calendar).set(iteratorYear, month, day, hour, minute, second);
                                    generated.recompute();
                                    normalizeDateTime(generated);
                                    long genDateValue = toEpochKey(generated);
                                    if (genDateValue >= dtstartDateValue && filter(rule, generated) == 0) {
                                        // dtstart was already counted when it was stored up front,
                                        // so generating it again does not count twice.
                                        if (dtstartDateValue != genDateValue || !add || dtstartDateValue < rangeStart
                                                || dtstartDateValue >= rangeEnd) {
                                            count++;
                                        }
                                        // Passing UNTIL or the range end ends the whole expansion
                                        // for this rule.
                                        if (genDateValue > untilDateValue || genDateValue >= rangeEnd) {
                                            return;
                                        }
                                        if (genDateValue >= rangeStart) {
                                            if (add) {
                                                out.add(genDateValue);
                                            } else {
                                                out.remove(genDateValue);
                                            }
                                        }
                                        int maxCount = rule.count;
                                        // COUNT includes occurrences from dtstart on, including
                                        // those before rangeStart that were never stored.
                                        if (maxCount > 0 && maxCount == count) {
                                            return;
                                        }
                                    }
                                    secondIndex++;
                                } while (usebysecond && secondIndex < bysecondCount);
                                minuteIndex++;
                                if (!usebyminute || minuteIndex >= byminuteCount) {
                                    hourIndex++;
                                    if (usebyhour && hourIndex < byhourCount) {
                                        break;
                                    }
                                    dayIndex++;
                                    break hours;
                                }
                            }
                        }
                    } while (usebymonthday && dayIndex <= lastDayToExamine);
                    monthIndex++;
                    if (!usebymonth || monthIndex >= bymonthCount) {
                        // After a period, the iterator advances by interval times n units. For
                        // fields 5 and 6, if the day of month changed, for example a day the
                        // target period lacks, the step is undone and retried with n + 1, so such
                        // periods are skipped instead of shifted.
                        int oldDay = iterator.getDayOfMonth();
                        generated.copyFrom(iterator);
                        int n = 1;
                        while (true) {
                            int value = interval * n;
                            switch (freqField) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8: {
                                    iteratorCalendar.getTimeZone().inDaylightTime(iteratorCalendar.getTime());
                                    iteratorCalendar.add(CalendarTime.toCalendarField(freqField), value);
                                    normalizeDateTime(iterator);
                                    if (freqField != 6 && freqField != 5 || iterator.getDayOfMonth() == oldDay) {
                                        failsafe = nextFailsafe;
                                        continue outer;
                                    }
                                    n++;
                                    iterator.copyFrom(generated);
                                    continue;
                                }
                                default:
                                    throw new RuntimeException("bad field=" + freqField);
                            }
                        }
                    }
                    iteratorMonth = savedMonth;
                }
            }
        } catch (DateException q) {
            Objects.toString(rule);
            throw q;
        } catch (RuntimeException e1) {
            Objects.toString(rule);
            throw e1;
        }
    }

    /**
     * Returns the sorted, distinct occurrence times in milliseconds. RRULEs and RDATEs are added,
     * then EXRULEs and EXDATEs removed, all as toEpochKey keys so TreeSet order matches time
     * order. rangeEndMillis of -1 means no end.
     */
    public long[] expandTimes(CalendarTime dtstart, RecurrenceSet recur, long rangeStartMillis, long rangeEndMillis)
            throws DateException {
        String timezone = ((GregorianCalendar) dtstart.calendar).getTimeZone().getID();
        CalendarTime iterator = (CalendarTime) this.first;
        iterator.clear();
        iterator.recompute();
        iterator.timezone = timezone;
        GregorianCalendar calendar = (GregorianCalendar) iterator.calendar;
        calendar.setTimeZone(timezone != null ? TimeZone.getTimeZone(timezone) : TimeZone.getDefault());
        CalendarTime generated = (CalendarTime) this.fourth;
        generated.clear();
        generated.recompute();
        generated.timezone = timezone;
        ((GregorianCalendar) generated.calendar).setTimeZone(timezone != null ? TimeZone.getTimeZone(timezone) : TimeZone.getDefault());
        // Range bounds become keys in dtstart's timezone, the same frame expand uses.
        iterator.setMillis(rangeStartMillis);
        long rangeStart = toEpochKey(iterator);
        long rangeEnd;
        if (rangeEndMillis != -1L) {
            iterator.setMillis(rangeEndMillis);
            rangeEnd = toEpochKey(iterator);
        } else {
            rangeEnd = Long.MAX_VALUE;
        }
        TreeSet dtSet = new TreeSet<>();
        RecurrenceRule[] rrules = recur.rrules;
        int i = 0;
        if (rrules != null) {
            for (RecurrenceRule rule : rrules) {
                expand(dtstart, rule, rangeStart, rangeEnd, true, dtSet);
            }
        }
        long[] rdates = recur.rdates;
        if (rdates != null) {
            for (long date : rdates) {
                iterator.setMillis(date);
                dtSet.add(toEpochKey(iterator));
            }
        }
        RecurrenceRule[] exrules = recur.exrules;
        if (exrules != null) {
            for (RecurrenceRule rule : exrules) {
                expand(dtstart, rule, rangeStart, rangeEnd, false, dtSet);
            }
        }
        long[] exdates = recur.exdates;
        if (exdates != null) {
            for (long date : exdates) {
                iterator.setMillis(date);
                dtSet.remove(toEpochKey(iterator));
            }
        }
        // An empty result gives an empty array, not null.
        if (dtSet.isEmpty()) {
            return new long[0];
        }
        long[] dates = new long[dtSet.size()];
        for (Long key : (TreeSet<Long>) dtSet) {
            long value = key;
            // Each key is unpacked with the shifts of toEpochKey, and the wall-clock fields are
            // converted back to milliseconds in the iterator's timezone.
            calendar.set(1, iterator.year = (int) (value >> 26));
            calendar.set(2, iterator.month = (int) (value >> 22) & 0xf);
            calendar.set(5, iterator.monthDay = (int) (value >> 17) & 0x1f);
            calendar.set(11, iterator.hour = (int) (value >> 12) & 0x1f);
            calendar.set(12, iterator.minute = (int) (value >> 6) & 0x3f);
            calendar.set(13, iterator.second = (int) (value & 0x3fL));
            dates[i] = calendar.getTimeInMillis();
            i++;
        }
        return dates;
    }

    public void setGetMethod() {
        // GET without a body, which setMethod accepts.
        setMethod("GET", (RequestBody) null);
    }

    /**
     * Validates the name and value, then replaces any existing values for that name with this
     * single value.
     */
    public void addHeader(String name, String value) {
        value.getClass();
        Headers a = (Headers) this.third;
        a.getClass();
        HeaderUtils.checkName(name);
        HeaderUtils.checkValue(value, name);
        a.removeAll(name);
        HeaderUtils.addLenient(a, name, value);
    }

    /**
     * The ws: and wss: prefixes, matched case-insensitively, are replaced by http: and https: with
     * the rest kept, and the result is parsed into first.
     */
    public void setUrl(String str) {
        str.getClass();
        if (StringUtils.startsWith(str, "ws:", true)) {
            str = "http:".concat(str.substring(3));
        } else if (StringUtils.startsWith(str, "wss:", true)) {
            str = "https:".concat(str.substring(4));
        }
        HttpUrlBuilder nn = new HttpUrlBuilder((byte) 0);
        nn.parse(null, str);
        this.first = nn.build();
    }

    /**
     * Builds an interstitial component from the holder and settings, records the binding under the
     * state lock, then submits the built result to the scheduler after the lock is released.
     */
    @Override
    public void bindView(View v) {
        AdState state = (AdState) this.fourth;
        AdComponentHolder holder = (AdComponentHolder) ((ViewHolder) this.fifth).components;
        RequestOptions options = (RequestOptions) this.second;
        AdSettings settings = (AdSettings) this.third;
        Scheduler preview = (Scheduler) this.first;

        Wrapper wrapper = new Wrapper(new ConfigPair(holder, settings, (byte) 16), null, (byte) 1);
        LazyHandle handle = new LazyHandle(options, settings, null);
        InterstitialComponent component = (InterstitialComponent) holder.delegate;
        InterstitialBuilder builder = new InterstitialBuilder(component.appContext, component.adConfig, handle, wrapper);
        Binding binding = new Binding(holder, builder, (byte) 18);
        synchronized (state) {
            state.binding = binding;
        }
        preview.submit(builder.build());
    }

    /**
     * Generic erasure lets a checked Throwable pass through methods that do not declare it; the
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
