/*
 * Implements many callback interfaces around one untyped target object. Each constructor stores a
 * different target, and each method casts target to the one type it needs. An instance therefore
 * only serves the methods matching how it was built; others throw ClassCastException. The longest
 * path is performRequest: it sends a conditional HTTP request, reads the body through the byte
 * pool set by the ClientApi constructor, merges cached headers on 304, and retries one failed
 * attempt with a doubled timeout. Other methods forward Android, preference, toolbar, location and
 * task events to their target, or manage a pooled deque, a state holder or a map of array bundles.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.oblavel.lockscreen.GestureFragment;
import com.oblavel.lockscreen.InformationDisplayActivity;
import com.oblavel.lockscreen.SettingsFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class SharedHelper implements LabelFormatter, InsetsListener, PreferenceFilter, SuccessListener, ResourceLoaderFactory, Matcher2, SessionListener, RequestPerformer, ViewListener, EventSink, SessionHandler, ActionHandler {
    public static volatile SharedHelper instance;
    /**
     * Shared by every method; its runtime type depends on the constructor used, and each method
     * assumes one particular type.
     */
    public Object target;

    /**
     * Chooses the target by code: 4 gives an empty ArrayDeque for recycle, 5 a ThrottledScheduler
     * on the main executor, and 6 a StateHolder starting at EmptyState for getState and
     * updateState. Code 12 gives a TimedCache built with 500L and 24 a LinkedHashMap for
     * cacheEntry and mergeEntries. Every other code gets a HashSet.
     */
    public SharedHelper(byte r3) {
        switch (r3) {
            case 4:
                this.target = new ArrayDeque(0);
                return;
            case 5:
                this.target = new ThrottledScheduler(CoreExecutors.MAIN);
                return;
            case 6:
                this.target = new StateHolder(EmptyState.INSTANCE);
                return;
            case 12:
                this.target = new TimedCache(500L, (byte) 0);
                return;
            case 24:
                this.target = new LinkedHashMap();
                return;
            default:
                this.target = new HashSet();
                return;
        }
    }

    /**
     * The ClientApi argument is not kept; the target becomes the byte pool through which
     * performRequest reads response bodies.
     */
    public SharedHelper(ClientApi clientApi) {
        this.target = new LunarTermTable();
    }

    /**
     * Accepts only a seven-element array, one label per weekday for getDayName. A null array or
     * any other length logs an error and throws.
     */
    public SharedHelper(CharSequence[] charSequenceArr) {
        if (charSequenceArr == null) {
            Log2.error("Cannot be null");
            throw null;
        } else if (charSequenceArr.length == 7) {
            this.target = charSequenceArr;
        } else {
            Log2.error("Array must contain exactly 7 elements");
            throw null;
        }
    }

    /**
     * Stores the object as target; the boolean has no effect.
     */
    public SharedHelper(Object obj, boolean z) {
        this.target = obj;
    }

    public SharedHelper() {}

    /**
     * Loops until it returns or throws. Each pass is one attempt, and failures that allow a retry
     * fall through to the retry step at the end of the loop.
     */
    @Override
    public NetworkResponse performRequest(QueueMessage request) throws RequestError {
        String url = request.url;
        RetryPolicy retryPolicy = request.retryPolicy;
        Comparator<String> comparator = String.CASE_INSENSITIVE_ORDER;
        // Start time of the whole call, retries included, used for the lifetime logged below.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        while (true) {
            StackResponse httpResponse = null;
            byte[] bArr = null;
            RequestError requestError;
            String str;
            try {
                CacheEntryInfo cacheEntryInfo = request.cacheEntry;
                // Without a cache entry the immutable empty map is used; this works because
                // headers are only put when an entry exists.
                Map emptyMap = cacheEntryInfo == null ? Collections.EMPTY_MAP : new HashMap();
                if (cacheEntryInfo != null) {
                    String str2 = cacheEntryInfo.etag;
                    if (str2 != null) {
                        emptyMap.put("If-None-Match", str2);
                    }
                    // Conditional headers let the server answer 304. The etag goes into
                    // If-None-Match, and a positive lastModified is formatted in GMT with US
                    // locale; a lastModified of 0 adds no If-Modified-Since.
                    long j = cacheEntryInfo.lastModified;
                    if (j > 0) {
                        Locale locale = Locale.US;
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", locale);
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                        emptyMap.put("If-Modified-Since", simpleDateFormat.format(new Date(j)));
                    }
                }
                httpResponse = ClientApi.execute(request, emptyMap);
                int i = httpResponse.statusCode;
                List<HttpHeader> unmodifiableList = Collections.unmodifiableList((ArrayList) httpResponse.headers);
                // Not modified: without a cache entry the response has no body, otherwise the
                // cached data is returned with merged headers.
                if (i == 304) {
                    SystemClock.elapsedRealtime();
                    CacheEntryInfo cacheEntryInfo2 = request.cacheEntry;
                    if (cacheEntryInfo2 == null) {
                        return new NetworkResponse(304, (byte[]) null, true, unmodifiableList);
                    }
                    // Names compare case-insensitively and fresh headers win. With response header
                    // ETag and cached etag and Content-Type, only Content-Type is copied from the
                    // cache.
                    TreeSet treeSet = new TreeSet(comparator);
                    if (!unmodifiableList.isEmpty()) {
                        for (HttpHeader httpHeader : unmodifiableList) {
                            treeSet.add(httpHeader.name);
                        }
                    }
                    ArrayList arrayList = new ArrayList(unmodifiableList);
                    // Cached headers come from headerList when present, else from headerMap; an
                    // empty source adds nothing.
                    List<HttpHeader> list = cacheEntryInfo2.headerList;
                    if (list != null) {
                        if (!list.isEmpty()) {
                            for (HttpHeader httpHeader2 : list) {
                                if (!treeSet.contains(httpHeader2.name)) {
                                    arrayList.add(httpHeader2);
                                }
                            }
                        }
                    } else if (!cacheEntryInfo2.headerMap.isEmpty()) {
                        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) cacheEntryInfo2.headerMap.entrySet()) {
                            if (!treeSet.contains(entry.getKey())) {
                                arrayList.add(new HttpHeader(entry.getKey(), entry.getValue()));
                            }
                        }
                    }
                    return new NetworkResponse(304, cacheEntryInfo2.data, true, arrayList);
                }
                InputStream inputStream = (InputStream) httpResponse.body;
                // A missing body becomes an empty array, so bArr is non-null whenever reading
                // completed.
                if (inputStream == null) {
                    inputStream = null;
                }
                if (inputStream != null) {
                    int i2 = httpResponse.contentLength;
                    LunarTermTable poolingByteArrayOutputStream = (LunarTermTable) this.target;
                    PooledStream pooledStream = new PooledStream(poolingByteArrayOutputStream, i2);
                    byte[] bArr2 = null;
                    byte[] byteArray;
                    try {
                        // Reads in 1024-byte chunks borrowed from the pool. The finally block
                        // closes the input, returns the chunk and closes the pooled stream even
                        // when a read fails, which leaves bArr null for the catch below.
                        bArr2 = poolingByteArrayOutputStream.get(1024);
                        while (true) {
                            int read = inputStream.read(bArr2);
                            if (read == -1) {
                                break;
                            }
                            pooledStream.write(bArr2, 0, read);
                        }
                        byteArray = pooledStream.toByteArray();
                    } finally {
                        try {
                            inputStream.close();
                        } catch (IOException unused) {
                            DebugLog.warn("Error occurred when closing InputStream");
                        }
                        poolingByteArrayOutputStream.put(bArr2);
                        pooledStream.close();
                    }
                    bArr = byteArray;
                } else {
                    bArr = new byte[0];
                }
                long lifetime = SystemClock.elapsedRealtime() - elapsedRealtime;
                // Logs every response when debug logging is on, and otherwise only those taking
                // over 3000 ms since the first attempt.
                if (DebugLog.enabled || lifetime > 3000) {
                    String valueOf = bArr != null ? String.valueOf(bArr.length) : "null";
                    DebugLog.log("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                            new Object[]{request, Long.valueOf(lifetime), valueOf, Integer.valueOf(i), Integer.valueOf(retryPolicy.retryCount)});
                }
                // A status outside 200 to 299 becomes an IOException, so the catch below handles
                // it with the response and body already known.
                if (i < 200 || i > 299) {
                    throw new IOException();
                }
                SystemClock.elapsedRealtime();
                return new NetworkResponse(i, bArr, false, unmodifiableList);
            } catch (IOException e2) {
                // A socket timeout retries as socket, and a malformed URL logs and returns null.
                // With no response at all, NetworkError is thrown without retry; otherwise the
                // status code decides.
                if (e2 instanceof SocketTimeoutException) {
                    requestError = new TimeoutError();
                    str = "socket";
                } else if (e2 instanceof MalformedURLException) {
                    Logger2.error("".concat(String.valueOf(url)), e2);
                    return null;
                } else if (httpResponse == null) {
                    throw new NetworkError(e2);
                } else {
                    Object[] objArr = new Object[2];
                    int r1 = httpResponse.statusCode;
                    objArr[0] = Integer.valueOf(r1);
                    objArr[1] = url;
                    DebugLog.log("Unexpected response code %d for %s", objArr);
                    // A null body means reading failed, which retries as network. With a body, 401
                    // and 403 retry as auth, other 4xx codes throw ClientError and the remaining
                    // codes throw TimeoutError; neither of those two is retried.
                    if (bArr != null) {
                        List<HttpHeader> unmodifiableList2 = Collections.unmodifiableList((ArrayList) httpResponse.headers);
                        SystemClock.elapsedRealtime();
                        Map treeMap = (unmodifiableList2 == null || unmodifiableList2.isEmpty()) ? Collections.EMPTY_MAP : new TreeMap(comparator);
                        for (HttpHeader httpHeader3 : unmodifiableList2) {
                            treeMap.put(httpHeader3.name, httpHeader3.value);
                        }
                        if (unmodifiableList2 != null) {
                            Collections.unmodifiableList(unmodifiableList2);
                        }
                        if (r1 != 401 && r1 != 403) {
                            throw (r1 < 400 || r1 > 499) ? new TimeoutError() : new ClientError();
                        }
                        requestError = new AuthError();
                        str = "auth";
                    } else {
                        requestError = new TimeoutError();
                        str = "network";
                    }
                }
            }
            // The count is bumped and timeoutMs doubled before deciding. From count 0 at 2500 ms,
            // the first failure marks socket-retry [timeout=2500] and retries at 5000. The second
            // reaches count 2, marks socket-timeout-giveup [timeout=5000] and throws.
            int i4 = retryPolicy.timeoutMs;
            try {
                int i5 = ++retryPolicy.retryCount;
                retryPolicy.timeoutMs = (int) (float) i4 + i4;
                if (i5 > 1) {
                    throw requestError;
                }
            } catch (RequestError e9) {
                request.addMarker(str + "-timeout-giveup [timeout=" + i4 + "]");
                throw e9;
            }
            request.addMarker(str + "-retry [timeout=" + i4 + "]");
        }
    }

    /**
     * Only valid on instances built with code 6.
     */
    public State getState() {
        return (State) ((StateHolder) this.target).getValue();
    }

    /**
     * Clears the entry's key and payload so the pooled entry holds no references, then returns it
     * to the deque. The method is synchronized because ArrayDeque is not thread-safe.
     */
    public synchronized void recycle(PoolEntry byteArrayPool) {
        byteArrayPool.key = null;
        byteArrayPool.payload = null;
        ((ArrayDeque) this.target).offer(byteArrayPool);
    }

    @Override
    public void setCurrentSession(Session session) {
        ((AtomicReference) this.target).set(session);
    }

    /**
     * Accepts the list only if its products share one type, ignoring play_pass_subs entries. For
     * example, types subs, subs, play_pass_subs leave one distinct type and are copied into
     * target. An empty list or mixed types only logs an error and leaves target unchanged.
     */
    public void setProductList(ProductDetailsParamsList productDetailsParamsList) {
        if (!productDetailsParamsList.isEmpty()) {
            HashSet hashSet = new HashSet();
            int size = productDetailsParamsList.size();
            int i = 0;
            while (i < size) {
                NamePair namePair = (NamePair) productDetailsParamsList.get(i);
                i++;
                if (!"play_pass_subs".equals(namePair.type)) {
                    hashSet.add(namePair.type);
                }
            }
            if (hashSet.size() <= 1) {
                this.target = ImmutableLists.copyOf(productDetailsParamsList);
                return;
            }
            Log2.error("All products should be of the same product type.");
            return;
        }
        Log2.error("Product list cannot be empty.");
    }

    /**
     * Reports every selection as not handled.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        return false;
    }

    /**
     * Compare-and-set loop: reads the current state, picks the next one and starts over if another
     * thread changed it meanwhile.
     */
    public void updateState(State state) {
        StateHolder stateHolder = (StateHolder) this.target;
        while (true) {
            Object value = stateHolder.getValue();
            State state3 = (State) value;
            Object state4 = state3;
            // Pending or empty states take the new state. A Resolved one is replaced only by a
            // higher version: with current 3, new 3 is dropped and new 4 replaces it. Failed is
            // kept, and any other kind is reported and left alone.
            if (state3 instanceof PendingState ? true : Objects2.equal(state3, EmptyState.INSTANCE)) {
                state4 = state;
            } else if (state3 instanceof Resolved) {
                state4 = state;
                if (state.version <= state3.version) {
                    state4 = state3;
                }
            } else if (state3 instanceof Failed) {
                state4 = state3;
            } else {
                ErrorReporter.report();
                return;
            }
            // Null values are swapped for the shared sentinel on both sides before the
            // compare-and-set.
            Sentinel sentinel = NotificationChannels.INSTANCE;
            if (value == null) {
                value = sentinel;
            }
            if (state4 == null) {
                state4 = sentinel;
            }
            if (stateHolder.compareAndSet(value, state4)) {
                return;
            }
        }
    }

    /**
     * The getClass call throws NullPointerException if the inner source is null; otherwise any
     * List matches and other objects do not.
     */
    @Override
    public boolean matches(Object obj) {
        ((ListHolder) this.target).source.inner.getClass();
        return obj instanceof List;
    }

    /**
     * Keys each bundle by its first key. An empty keys array is skipped, and a repeated first key
     * keeps the earlier bundle, so mergeEntries sees first-insertion order.
     */
    public void cacheEntry(ArrayBundle arrayBundle) {
        long[] jArr = arrayBundle.keys;
        if (jArr.length > 0 && !((LinkedHashMap) this.target).containsKey(jArr[0])) {
            ((LinkedHashMap) this.target).put(arrayBundle.keys[0], arrayBundle);
        }
    }

    /**
     * Builds a fetcher over the stored Resources, using the loader that the argument builds from
     * Uri to AssetFileDescriptor.
     */
    @Override
    public ResourceDecoder buildResourceLoader(DataSourceArg dataSourceArg) {
        Resources resources = (Resources) this.target;
        return new ResourceFetcher(resources, dataSourceArg.build(Uri.class, AssetFileDescriptor.class));
    }

    /**
     * Ignores a null fix. A fix is published to the shared locationStatus map and saved as
     * last_location. Latitude 51.5074, longitude -0.1278 and language en give the key cityen
     * 51.507,-0.128, and a background thread starts only when preferences lack that key.
     */
    @Override
    public void onLocationChanged(Object obj) {
        Location location = (Location) obj;
        InformationDisplayActivity informationDisplayActivity = (InformationDisplayActivity) this.target;
        if (location != null) {
            location.toString();
            InformationDisplayActivity.locationStatus.put("location", new Vector2D(location.getLatitude(), location.getLongitude()));
            informationDisplayActivity.preferences.edit().putString("last_location", "{lat=" + location.getLatitude() + ",long=" + location.getLongitude() + "}").apply();
            String format = String.format(Locale.ENGLISH, "city%s %.3f,%.3f", informationDisplayActivity.language, Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude()));
            if (!informationDisplayActivity.preferences.contains(format)) {
                new Thread(new ValidateRunnable(this, format, location, (byte) 5)).start();
            }
        }
    }

    /**
     * Completes the stored task with the event cast to Result.
     */
    @Override
    public void dispatchEvent(Object obj) {
        ((TaskCompletionSource) this.target).setResult((Result) obj);
    }

    /**
     * Copies the stream to the file through a 64 KiB buffer borrowed from the pool. An IOException
     * returns false and other throwables are rethrown. Each path closes the file stream if it was
     * opened and returns the buffer.
     */
    @Override
    public boolean writeToFile(Object obj, File file, Options options) {
        InputStream inputStream = (InputStream) obj;
        BufferPool arrayPool = (BufferPool) this.target;
        byte[] bArr = (byte[]) arrayPool.get(65536, byte[].class);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            fileOutputStream.close();
        } catch (IOException unused3) {
            Log.isLoggable("StreamEncoder", 3);
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException unused4) {
                }
            }
            arrayPool.put(bArr);
            return false;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException unused) {
                }
            }
            arrayPool.put(bArr);
            throw th;
        }
        try {
            fileOutputStream.close();
        } catch (IOException unused2) {
        }
        arrayPool.put(bArr);
        return true;
    }

    /**
     * Maps ISO weekday numbers to array slots: MONDAY (1) reads index 0 and SUNDAY (7) index 6,
     * hence the constructor's demand for exactly seven labels.
     */
    @Override
    public CharSequence getDayName(DayOfWeek dayOfWeek) {
        return ((CharSequence[]) this.target)[dayOfWeek.getValue() - 1];
    }

    /**
     * Shows the speak-date preference only while the checkbox is checked; expects a
     * CheckBoxPreference.
     */
    @Override
    public boolean accept(Preference preference) {
        ((GestureFragment) this.target).speakDatePref.setVisible(((CheckBoxPreference) preference).isChecked());
        return true;
    }

    /**
     * Opens the system app-details screen for this app's own package; does nothing when the
     * fragment has no context.
     */
    @Override
    public void openAppSettings() {
        SettingsFragment settingsFragment = (SettingsFragment) this.target;
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Context context = settingsFragment.getContext();
        if (context != null) {
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }

    /**
     * Concatenates each stored bundle's four arrays in insertion order so their offsets line up.
     * Bundles with 3 and 2 ints give 5 ints, the second starting at index 3.
     */
    public ArrayBundle mergeEntries() {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        ArrayList arrayList4 = new ArrayList();
        for (ArrayBundle arrayBundle : (Collection<ArrayBundle>) ((LinkedHashMap) this.target).values()) {
            arrayList.add(arrayBundle.ints);
            arrayList2.add(arrayBundle.firstKeys);
            arrayList3.add(arrayBundle.secondKeys);
            arrayList4.add(arrayBundle.keys);
        }
        int[][] iArr = (int[][]) arrayList.toArray(new int[arrayList.size()][]);
        // Sums lengths in a long so that an overflowing total fails the precondition instead of
        // wrapping into a wrong array size.
        long j = 0;
        for (int[] iArr2 : iArr) {
            j += iArr2.length;
        }
        int i = (int) j;
        Preconditions.checkArgument("the total number of elements (%s) in the arrays must fit in an int", j, j == ((long) i));
        int[] iArr3 = new int[i];
        int i2 = 0;
        for (int[] iArr4 : iArr) {
            int length = iArr4.length;
            System.arraycopy(iArr4, 0, iArr3, i2, length);
            i2 += length;
        }
        return new ArrayBundle(iArr3, MiscUtils.concatLongArrays((long[][]) arrayList2.toArray(new long[arrayList2.size()][])), MiscUtils.concatLongArrays((long[][]) arrayList3.toArray(new long[arrayList3.size()][])), MiscUtils.concatLongArrays((long[][]) arrayList4.toArray(new long[arrayList4.size()][])));
    }

    /**
     * Copies the left, top and right insets into the status bar helper and reapplies it; the
     * bottom inset is not copied and the insets are returned as received.
     */
    @Override
    public WindowInsets2 onApplyInsets(View view, WindowInsets2 windowInsets2) {
        StatusBarUtil statusBarUtil = (StatusBarUtil) this.target;
        statusBarUtil.left = windowInsets2.getLeft();
        statusBarUtil.top = windowInsets2.getTop();
        statusBarUtil.right = windowInsets2.getRight();
        statusBarUtil.apply();
        return windowInsets2;
    }

    /**
     * Prepares the menu only while the overflow menu is closed, then notifies the menu callback of
     * the mode change if one is set.
     */
    @Override
    public void onToolbarUpdated(MenuBuilder menuBuilder) {
        Toolbar toolbar = (Toolbar) this.target;
        // The served Toolbar keeps its menu view, menu host helper and menu callback non-public.
        if (!toolbar.isOverflowMenuShowing()) {
            ToolbarInternals.menuHostHelper(toolbar).onPrepareMenu(menuBuilder);
        }
        MenuBuilder.Callback menuHost = ToolbarInternals.menuCallback(toolbar);
        if (menuHost != null) {
            menuHost.onMenuModeChange(menuBuilder);
        }
    }
}
