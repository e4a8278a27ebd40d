/*
 * Serves as one adapter behind many unrelated interfaces, and the constructor fixes the class of
 * the value field that backs each role. The type byte names the role: the byte-only constructor
 * makes an ArrayDeque for 9, a SparseIntArray for 22 and a LinkedHashMap otherwise. Other
 * constructors hold an AtomicBoolean (4), a new HashMap (14), a WebHost (29) or a
 * ShapeAppearanceModel (6), and the (Object, byte) constructor takes any object and code. Role
 * methods cast value directly, so calling one on an instance built for another role throws
 * ClassCastException; only find() and getValue() read type.
 */
package unnamed;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Rect;
import android.icu.text.DateFormat;
import android.location.Location;
import android.net.Uri;
import android.os.WorkSource;
import android.provider.MediaStore;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.core.content.PermissionChecker;

import com.oblavel.lockscreen.InformationDisplayActivity;
import com.oblavel.lockscreen.SettingsActivity;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.time.ZoneId;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public class ValueSource
        implements FutureResultCallback,
        MenuPresenterCallback,
        dv,
        ObjectProvider,
        WebViewProviderFactory,
        SuccessListener,
        SeiConsumer,
        ObjectFactory,
        CalendarDateFormatter,
        TimeConverter,
        ViewAccessibilityCommand,
        ThumbnailQuery,
        jf,
        SuccessCallback {
    /**
     * Final, so an instance keeps one role for its life; getCachedValue locks the collection it
     * holds and putAllBoxed fills it in place.
     */
    public final Object value;

    /**
     * Returns a per-version availability result for the key future.j(), read from the
     * SparseIntArray of type 22, and computes and caches it on a miss.
     */
    public int getCachedValue(Context context, ServiceSession future) {
        Preconditions.i(context);
        Preconditions.i(future);
        int j = future.j();
        int cached;
        SparseIntArray sparseArray = (SparseIntArray) value;
        synchronized (sparseArray) {
            // -1 marks a missing key, so a result of -1 stored below is looked up again on the
            // next call.
            cached = sparseArray.get(j, -1);
        }
        if (cached != -1) {
            return cached;
        }
        SparseIntArray sparseArray2 = (SparseIntArray) value;
        synchronized (sparseArray2) {
            int result = 0;
            int index = 0;
            // A higher version already cached as 0 lets this one reuse that result.
            while (true) {
                if (index >= sparseArray2.size()) {
                    result = -1;
                    break;
                }
                int key = sparseArray2.keyAt(index);
                // With cache {30: 0} and j = 25, key 30 is higher and holds 0, so 0 is stored for
                // 25 without calling b. With {30: 2} the scan ends and AvailabilityChecker.e.b
                // decides.
                if (key > j && sparseArray2.get(key) == 0) {
                    break;
                }
                index++;
            }
            if (result == -1) {
                // This call runs while the array's lock is held, so other callers of this method
                // wait for it.
                result = AvailabilityChecker.e.b(context, j);
            }
            sparseArray2.put(j, result);
            return result;
        }
    }

    /**
     * Failure path of the signal WebView initialization. It logs the error and an sgf event
     * carrying the message and the current Y count. It then calls t4() again only while the lb
     * setting is on, X has not been set by t(), and the count before incrementing is below the mb
     * setting.
     */
    @Override
    public void A(Throwable th) {
        App.B.h.d("SignalGeneratorImpl.initializeWebViewForSignalCollection", th);
        SignalGenerator signalGenerator = (SignalGenerator) value;
        AppUtils.logEvent(signalGenerator.G, "sgf",
                new Pair("sgf_reason", th.getMessage()),
                new Pair("se", "query_g"),
                new Pair("ad_format", "BANNER"),
                new Pair("rtype", Integer.toString(6)),
                new Pair("scar", "true"),
                new Pair("sgi_rn", Integer.toString(signalGenerator.Y.get())));
        int i = AdLogger.b;
        AdLogger.e();
        if (((Boolean) SdkSettings.e.c.a(FlagConstants.lb)).booleanValue() && !signalGenerator.X.get()) {
            // Y advances on every failure with the setting on and X unset, even when no call
            // follows; with mb at 3, counts 0, 1 and 2 lead to t4() and count 3 does not.
            int andIncrement = signalGenerator.Y.getAndIncrement();
            if (andIncrement < ((Integer) SdkSettings.e.c.a(FlagConstants.mb)).intValue()) {
                signalGenerator.t4();
            }
        }
    }

    /**
     * Type 16 delegates to PatternMatcher.a() and turns OutOfMemoryError or StackOverflowError
     * into PatternComplexityException, so runaway matching surfaces as an exception rather than an
     * Error. Every other type treats value as a java.util.regex.Matcher.
     */
    public boolean find() {
        switch (type) {
            case 16:
                try {
                    return ((PatternMatcher) value).a();
                } catch (OutOfMemoryError | StackOverflowError unused) {
                    throw new PatternComplexityException("Pattern complexity error");
                }
            default:
                return ((Matcher) value).find();
        }
    }

    /**
     * Single column that r() requests from the thumbnail table.
     */
    public static final String[] projection = {"_data"};

    /**
     * Copies every entry into the LinkedHashMap value. Nulls are kept, while scalars, Strings and
     * boxed or String arrays pass through. Primitive arrays are replaced by boxed copies, e.g.
     * int[]{1, 2} becomes Integer[]{1, 2}.
     */
    public void putAllBoxed(HashMap map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String str = (String) entry.getKey();
            Object value2 = entry.getValue();
            // A null key throws NullPointerException here before anything is stored for that
            // entry.
            str.getClass();
            Map target = (LinkedHashMap) value;
            if (value2 == null) {
                value2 = null;
            } else {
                ClassRef classRef = ClassRefs.a(value2.getClass());
                if (!classRef.equals(ClassRefs.a(boolean.class)) && !classRef.equals(ClassRefs.a(byte.class))
                        && !classRef.equals(ClassRefs.a(int.class))
                        && !classRef.equals(ClassRefs.a(long.class)) && !classRef.equals(ClassRefs.a(float.class))
                        && !classRef.equals(ClassRefs.a(double.class)) && !classRef.equals(ClassRefs.a(String.class))
                        && !classRef.equals(ClassRefs.a(Boolean[].class)) && !classRef.equals(ClassRefs.a(Byte[].class))
                        && !classRef.equals(ClassRefs.a(Integer[].class)) && !classRef.equals(ClassRefs.a(Long[].class))
                        && !classRef.equals(ClassRefs.a(Float[].class)) && !classRef.equals(ClassRefs.a(Double[].class))
                        && !classRef.equals(ClassRefs.a(String[].class))) {
                    // Primitive arrays are stored as their boxed counterparts.
                    boolean equals = classRef.equals(ClassRefs.a(boolean[].class));
                    int i = 0;
                    Object[] boxed;
                    if (equals) {
                        boolean[] booleans = (boolean[]) value2;
                        int init = ArrayUtils.a;
                        int length = booleans.length;
                        Boolean[] result = new Boolean[length];
                        boxed = result;
                        for (; i < length; i++) {
                            result[i] = booleans[i];
                        }
                    } else if (classRef.equals(ClassRefs.a(byte[].class))) {
                        byte[] bytes = (byte[]) value2;
                        int init = ArrayUtils.a;
                        int length = bytes.length;
                        Byte[] result = new Byte[length];
                        boxed = result;
                        for (; i < length; i++) {
                            result[i] = bytes[i];
                        }
                    } else if (classRef.equals(ClassRefs.a(int[].class))) {
                        int[] ints = (int[]) value2;
                        int init = ArrayUtils.a;
                        int length = ints.length;
                        Integer[] result = new Integer[length];
                        boxed = result;
                        for (; i < length; i++) {
                            result[i] = ints[i];
                        }
                    } else if (classRef.equals(ClassRefs.a(long[].class))) {
                        long[] longs = (long[]) value2;
                        int init = ArrayUtils.a;
                        int length = longs.length;
                        Long[] result = new Long[length];
                        boxed = result;
                        for (; i < length; i++) {
                            result[i] = longs[i];
                        }
                    } else if (classRef.equals(ClassRefs.a(float[].class))) {
                        float[] floats = (float[]) value2;
                        int init = ArrayUtils.a;
                        int length = floats.length;
                        Float[] result = new Float[length];
                        boxed = result;
                        for (; i < length; i++) {
                            result[i] = floats[i];
                        }
                    } else {
                        if (!classRef.equals(ClassRefs.a(double[].class))) {
                            // Any other value type is reported through Errors.i and the method
                            // returns, so later entries are skipped; since HashMap order is
                            // unspecified, which entries were already copied cannot be predicted.
                            Errors.i("Key ", str, " has invalid type ", classRef);
                            return;
                        }
                        double[] doubles = (double[]) value2;
                        int init = ArrayUtils.a;
                        int length = doubles.length;
                        Double[] result = new Double[length];
                        boxed = result;
                        for (; i < length; i++) {
                            result[i] = doubles[i];
                        }
                    }
                    value2 = boxed;
                }
            }
            target.put(str, value2);
        }
    }

    @Override
    public void notifyHost() {
        ((WebHost) value).z.B();
    }

    /**
     * Returns the ImageLoader cached for requestKey in the HashMap value, and creates one with its
     * own LifecycleWrapper on the first request. Later requests for the same key get the same
     * instance, and z is ignored for them.
     */
    public ImageLoader getOrCreateRequestManager(Context context, com.bumptech.glide.Glide aVar, RequestKey requestKey,
                                                 RequestListener requestListener,
                                                 boolean z) {
        ThreadChecks.a();
        ThreadChecks.a();
        HashMap hashMap = (HashMap) value;
        ImageLoader imageLoader = (ImageLoader) hashMap.get(requestKey);
        if (imageLoader == null) {
            LifecycleWrapper lifecycle = new LifecycleWrapper(requestKey);
            PreferenceSummaryProvider treeNode = new PreferenceSummaryProvider((byte) 28);
            ImageLoader created = new ImageLoader(aVar, lifecycle, treeNode, context);
            hashMap.put(requestKey, created);
            // MapCleanupListener.onDestroy removes this key from the map, so a request after that
            // builds a new loader.
            lifecycle.h(new MapCleanupListener(this, requestKey));
            if (z) {
                created.j();
            }
            return created;
        }
        return imageLoader;
    }

    @Override
    public Object i() {
        // Builds a new DependencyBundle from the pair's x and y on each call; nothing is cached.
        DependencyPair pair = (DependencyPair) value;
        return new DependencyBundle((PrimaryDependency) pair.x, (SecondaryDependency) pair.y);
    }

    public void flush() {
        ((FlushTarget) value).C.Q();
    }

    public final byte type;

    /**
     * No check ties o to type; e.g. find() with type 16 needs a PatternMatcher in value.
     */
    public ValueSource(Object o, final byte type) {
        this.type = type;
        value = o;
    }

    @Override
    public String[] f() {
        return ((WebViewProviderFactoryBoundaryInterface) value).getSupportedFeatures();
    }

    @Override
    public void h(long j, Buffer2 byteBuffer) {
        ViewVisibilityUtil.x(j, byteBuffer, (TrackOutput[]) ((FieldDescriptor) value).x);
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) DragCallback.b(WebViewProviderBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) value).createWebView(webView));
    }

    public ValueSource(WebHost webHost) {
        type = 29;
        // A null webHost throws NullPointerException before value is set.
        Objects.requireNonNull(webHost);
        value = webHost;
    }


    /**
     * Success path of the same initialization. When the lb setting is on, it logs an sgs event
     * with the current Y count and sets X, after which A() no longer calls t4(). With the setting
     * off, X stays unset.
     */
    @Override
    public void t(Object o) {
        WebViewInitResult result = (WebViewInitResult) o;
        int i = AdLogger.b;
        AdLogger.c("Initialized webview successfully for SDKCore.");
        if (((Boolean) SdkSettings.e.c.a(FlagConstants.lb)).booleanValue()) {
            SignalGenerator signalGenerator = (SignalGenerator) value;
            AppUtils.logEvent(signalGenerator.G, "sgs",
                    new Pair("se", "query_g"),
                    new Pair("ad_format", "BANNER"),
                    new Pair("rtype", Integer.toString(6)),
                    new Pair("scar", "true"),
                    new Pair("sgi_rn",
                            Integer.toString(signalGenerator.Y.get())));
            signalGenerator.X.set(true);
        }
    }

    /**
     * Type 14 starts with an empty HashMap, which getOrCreateRequestManager fills and
     * MapCleanupListener empties.
     */
    public ValueSource(TagDispatcher tagDispatcher) {
        type = 14;
        this.value = new HashMap();
    }

    public ValueSource(boolean z) {
        type = 4;
        this.value = new AtomicBoolean(z);
    }

    /**
     * The current value of a boolean source (type 4). Other types hold no flag value, so they
     * give null.
     */
    public Object getValue() {
        switch (type) {
            case 4:
                return ((AtomicBoolean) value).get();
            default:
                return null;
        }
    }

    /**
     * Creates a new AppScopedModel around the Application held in the holder's v field on every
     * call.
     */
    @Override
    public Object d() {
        Application application = (Application) ((AppContextHolder) value).v;
        return new AppScopedModel(application);
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) DragCallback.b(StaticsBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) value).getStatics());
    }


    @Override
    public CharSequence b(CalendarDate el1) {
        // atStartOfDay picks the first valid time of that day in the system default zone, and that
        // instant becomes the Date the ICU DateFormat formats.
        return ((DateFormat) value).format(Date.from(el1.date.atStartOfDay(ZoneId.systemDefault()).toInstant()));
    }

    /**
     * Swipes the view out in code. It returns false if the behavior refuses the view; otherwise it
     * shifts the view a full width, makes it transparent, and notifies the dismiss listener when
     * one is set.
     */
    @Override
    public boolean c(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) value;
        if (swipeDismissBehavior.canSwipeDismissView(view)) {
            int rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? 1 : 0;
            int direction = ViewProperties.swipeDirection(swipeDismissBehavior);
            // The view is pushed off by its full width. With direction 0 under RTL or 1 under LTR
            // it moves left, e.g. width 300 gives -300; otherwise it moves right by +300.
            int offset = direction == 0 && rtl != 0 || direction == 1 && rtl == 0 ? -view.getWidth() : view.getWidth();
            WeakHashMap weakHashMap = ViewProperties.a;
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0f);
            SwipeDismissBehavior.OnDismissListener onDismissListener = swipeDismissBehavior.getListener();
            if (onDismissListener != null) {
                onDismissListener.onDismiss(view);
            }
            return true;
        }
        return false;
    }

    /**
     * Closing a submenu first runs U.k().c(false) on it; the close is then passed to the
     * presenter's z callback if one is set.
     */
    @Override
    public void e(MenuBuilder menuBuilder, boolean z) {
        if (menuBuilder instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menuBuilder).U.k().c(false);
        }
        MenuPresenterCallback menuPresenterCallback = ((ActionMenuPresenter) value).z;
        if (menuPresenterCallback != null) {
            menuPresenterCallback.e(menuBuilder, z);
        }
    }

    /**
     * Scales the input by e / 1,000,000 and clamps the result into [0, timeBase.j - 1]; when
     * timeBase.j is 0, the upper bound is -1 and the max makes the result 0.
     */
    @Override
    public long convert(long j) {
        TimeBase timeBase = (TimeBase) value;
        String info = Constants2.a;
        // Multiplying before dividing keeps precision: input 500000 with e = 48000 gives 24000,
        // and timeBase.j = 10000 cuts that to 9999.
        long j2 = (j * timeBase.e) / 1000000;
        long j3 = timeBase.j;
        return Math.max(0L, Math.min(j2, j3 - 1));
    }

    public ValueSource(ColorStateList colorStateList, ColorStateList colorStateList2, ColorStateList colorStateList3, int i, ShapeAppearanceModel shapeAppearance, Rect rect) {
        type = 6;
        ElementFactory.d(rect.left);
        ElementFactory.d(rect.top);
        ElementFactory.d(rect.right);
        ElementFactory.d(rect.bottom);
        value = shapeAppearance;
    }

    public static ValueSource createFromStyle(Context context, int i) {
        // A style id of 0 reaches ElementFactory.c as a false condition together with the error
        // message.
        ElementFactory.c("Cannot create a CalendarItemStyle with a styleResId of 0", i != 0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(i, CalendarAttrs.attrs);
        // Attribute indices 0, 2, 1 and 3 are read as left, top, right and bottom, in that order.
        Rect rect = new Rect(obtainStyledAttributes.getDimensionPixelOffset(0, 0),
                obtainStyledAttributes.getDimensionPixelOffset(2, 0),
                obtainStyledAttributes.getDimensionPixelOffset(1, 0),
                obtainStyledAttributes.getDimensionPixelOffset(3, 0));
        ColorStateList list = AdapterFactory.l(context, obtainStyledAttributes, 4);
        ColorStateList list1 = AdapterFactory.l(context, obtainStyledAttributes, 9);
        ColorStateList list2 = AdapterFactory.l(context, obtainStyledAttributes, 7);
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(8, 0);
        ShapeAppearanceModel shapeAppearance = ShapeAppearanceModel.builder(context, obtainStyledAttributes.getResourceId(5, 0),
                obtainStyledAttributes.getResourceId(6, 0)).build();
        // All values are read before recycle(), since the TypedArray must not be used once
        // recycled.
        obtainStyledAttributes.recycle();
        return new ValueSource(list, list1, list2, dimensionPixelSize, shapeAppearance, rect);
    }

    /**
     * Type 9 gets an ArrayDeque, 22 the SparseIntArray that getCachedValue expects, and any other
     * code a LinkedHashMap such as putAllBoxed expects.
     */
    public ValueSource(byte type) {
        this.type = type;
        switch (type) {
            case 9:
                value = new ArrayDeque();
                return;
            case 22:
                Object obj = AvailabilityChecker.d;
                value = new SparseIntArray();
                return;
            default:
                value = new LinkedHashMap();
                return;
        }
    }

    public static ValueSource instance;

    /**
     * Looks up thumbnails of kind 1 whose image_id is the uri's last path segment, so a uri ending
     * in /42 selects image_id 42, and returns only the _data column. The caller owns the returned
     * Cursor, which ContentResolver.query may return as null.
     */
    @Override
    public Cursor r(Uri uri) {
        return ((ContentResolver) value).query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, "kind = 1 AND image_id = ?", new String[]{uri.getLastPathSegment()}, null);
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) DragCallback.b(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) value).getWebkitToCompatConverter());
    }

    /**
     * Forwards the opening of a submenu to the presenter's z callback and returns its answer. For
     * the presenter's own x menu, or when there is no callback, it returns false. Any other menu
     * is cast to SubMenuBuilder.
     */
    @Override
    public boolean y(MenuBuilder menuBuilder) {
        ActionMenuPresenter overflowPopup = (ActionMenuPresenter) value;
        if (menuBuilder != overflowPopup.x) {
            SubMenuBuilder subMenu = ((SubMenuBuilder) menuBuilder);
            MenuItemImpl item = subMenu.V;

            MenuPresenterCallback menuPresenterCallback = overflowPopup.z;
            if (menuPresenterCallback != null) {
                return menuPresenterCallback.y(menuBuilder);
            }
        }
        return false;
    }

    /**
     * Under y's lock it clears A and z and calls notifyAll, so every thread waiting on y wakes and
     * can see both fields cleared.
     */
    @Override
    public void H(ListenerEvent event) {
        PendingListener pendingListener = (PendingListener) value;
        synchronized (pendingListener.y) {
            pendingListener.A = null;
            if (pendingListener.z != null) {
                pendingListener.z = null;
            }
            pendingListener.y.notifyAll();
        }

    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        return (ProfileStoreBoundaryInterface) DragCallback.b(ProfileStoreBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) value).getProfileStore());
    }

    /**
     * Handles a location result and then requests a new one. A non-null location is put into
     * InformationDisplayActivity.w1, written to last_location, added to recentLocations and turned
     * into a key str; a null location leaves str null. The new request runs only when
     * ACCESS_FINE_LOCATION is granted.
     */
    @Override
    public void j(Object result) {
        String str;
        Location location = (Location) result;
        SettingsActivity settingsActivity = (SettingsActivity) value;
        if (location != null) {
            ConcurrentHashMap cache = SettingsActivity.l0;
            location.toString();
            InformationDisplayActivity.w1.put("location", new Vector2D(location.getLatitude(), location.getLongitude()));
            // commit() writes synchronously on this thread, unlike apply().
            settingsActivity.X.edit().putString("last_location", "{lat=" + location.getLatitude() + ",long=" + location.getLongitude() + "}").commit();
            TransportEta.recentLocations.add(location);
            // Locale.ENGLISH keeps '.' as the decimal point. For example, 22.3193, 114.1694 gives
            // "city" + CommonUtils.getLanguageCode() + " 22.319,114.169".
            str = String.format(Locale.ENGLISH, "city%s %.3f,%.3f", CommonUtils.getLanguageCode(),
                    Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude()));
            if (!settingsActivity.X.contains(str)) {
                // The thread starts only when X has no entry for str, so a key already stored does
                // not start another one.
                new Thread(new ValidateRunnable(this, str, location, (byte) 8)).start();
            }
        } else {
            ConcurrentHashMap cache = SettingsActivity.l0;
            str = null;
        }
        if (PermissionChecker.checkSelfPermission(settingsActivity, "android.permission.ACCESS_FINE_LOCATION") == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            CancellationSource cancellationSource = new CancellationSource((byte) 6);
            // A new CancellationSource replaces the one held in W on every call that has the
            // permission.
            settingsActivity.W = cancellationSource;
            ListenerRegistrar listenerRegistrar = settingsActivity.V;
            ContentInfoWrapper contentInfoWrapper = (ContentInfoWrapper) cancellationSource.w;
            listenerRegistrar.getClass();
            ThreadUtils.s(102);
            CurrentLocationOptions options = new CurrentLocationOptions(10000L, 0, 102, Long.MAX_VALUE, false, 0, new WorkSource(null), null);
            Preconditions.b("cancellationToken may not be already canceled", !((Task) contentInfoWrapper.w).j());
            ApiCallBuilder builder = ApiCallBuilder.b();
            builder.d = new CurrentLocationCall(options, contentInfoWrapper, (byte) 23, false);
            builder.c = 2415;
            Task task = listenerRegistrar.c(0, builder.a());
            Dispatcher dispatcher = new Dispatcher(contentInfoWrapper);
            EngineCallback engineCallback = new EngineCallback(dispatcher, (byte) 3);
            task.getClass();
            task.f(DirectExecutors.a, engineCallback);
            // Completion is delivered to LocationResultCallback with str, which is null when this
            // call got no location.
            LocationResultCallback callback = new LocationResultCallback(this, str, (byte) 3, false);
            dispatcher.task.addCompleteListener(callback);
        }
    }

    public void clearPurchaseToken(BillingResponse result) {
        BillingLifecycle billingDatabase = (BillingLifecycle) value;
        // Acts only when result.responseCode is 0 and a purchase_token key exists.
        if (result.responseCode == 0) {
            SharedPreferences sharedPreferences = DefaultPreferences.a(billingDatabase.application.getApplicationContext());
            if (sharedPreferences.contains("purchase_token")) {
                // The key is kept with an empty value, so contains() stays true and a later call
                // blanks it again and repeats queryPurchases().
                sharedPreferences.edit().putString("purchase_token", "").remove("revoke_token").apply();
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so queryPurchases() already sees the blank token.
                billingDatabase.queryPurchases();
            }
        }
    }
}
