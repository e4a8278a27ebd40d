/*
 * Wraps a single payload object whose role is picked by the constructor and recorded in kind, and
 * implements many callback interfaces so that one class can serve each of those roles. The
 * instance methods that use payload first cast it to the type they need, so each of them works
 * only on a holder built with that type. The roles include reading notification fields from a
 * Bundle, with a fallback from "gcm.n." keys to "gcm.notification." keys. Another role compiles a
 * parsed regular expression into a growable instruction array by joining fragments whose open
 * exits are patched later. Other roles fetch ad signals under timeouts with a cache fallback,
 * write protobuf groups, and handle UI callbacks for preferences, window insets, refresh and
 * committed keyboard content. The regex methods share the RegexProgram payload and depend on the
 * byte constructor having reserved instruction slot 0 first.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblavel.lockscreen.ActivateFragment;
import com.oblavel.lockscreen.DataSourceFragment;
import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsActivity;
import com.oblavel.lockscreen.SettingsFragment;
import com.skydoves.balloon.overlay.BalloonAnchorOverlayView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.MissingFormatArgumentException;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Which interface method is meaningful depends on the payload's runtime type; calling a method
 * meant for another role fails with ClassCastException on the cast.
 */
public class PayloadHolder implements PreferenceFilter, ContentCommitListener, CacheKeyUpdater, InsetsListener,
        PageScrollListener, ValueProvider, ResultCallback, SwipeRefreshLayout.OnRefreshListener, ComponentResolver, DrawableTranscoder,
        ClickAction, ScaleListener, PreferenceClickHandler {

    public static PayloadHolder sharedInstance;
    /**
     * Created lazily by getInstance with kind 0 and a null payload.
     */
    public static PayloadHolder cachedInstance;
    public static final StateSnapshot EMPTY_STATE = new StateSnapshot(0, 0, 0, false, false);
    /**
     * Rune ranges [0,9] and [11,1114111], that is, every Unicode code point except 10 (line feed);
     * emitCharClass turns exactly this array into op 11.
     */
    public static final int[] SPLIT_RANGES = {0, 9, 11, 1114111};
    /**
     * Covers every code point up to the Unicode maximum; emitCharClass turns exactly this pair
     * into op 10.
     */
    public static final int[] FULL_RANGE = {0, 1114111};
    public static final Object LOCK = new Object();
    /**
     * Passed as the second task of the SnapshotHolder built by the byte constructor for type 3.
     */
    public static final TypeMarker TYPE_MARKER = new TypeMarker((byte) 3);

    /**
     * Fixed by each constructor; getValue reads it to choose between returning payload and
     * returning a package name.
     */
    public final byte kind;
    /**
     * Holds a Bundle, RegexProgram, SignalsClient, ByteBuffer, Handler, view, fragment or
     * controller list, depending on the constructor used.
     */
    public Object payload;

    public PayloadHolder(Object value, byte type) {
        kind = type;
        payload = value;
    }

    /**
     * Builds the constraint controller list, kind 27: charging, battery and storage controllers
     * with type bytes 0, 1 and 4 are always added, followed by network controllers.
     */
    public PayloadHolder(ConstraintTrackers trackers) {
        this.kind = 27;
        StateTracker chargingTracker = (StateTracker) trackers.chargingTracker;
        NetworkTracker networkTracker = (NetworkTracker) trackers.networkTracker;
        TrackerController chargingController = new TrackerController(chargingTracker, (byte) 0);
        BatteryTracker batteryTracker = (BatteryTracker) trackers.batteryTracker;
        TrackerController batteryController = new TrackerController(batteryTracker, (byte) 1);
        StateTracker storageTracker = (StateTracker) trackers.storageTracker;
        ArrayList controllers = ListUtils.mutableListOf(new ConstraintController[]{chargingController,
                batteryController, new TrackerController(storageTracker, (byte) 4)});
        // From API 28 one NetworkRequestController built on ConnectivityManager replaces the four
        // controllers that otherwise read the network tracker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Object service = ((Context) trackers.context).getSystemService("connectivity");
            // Fails with NullPointerException if the connectivity service is unavailable, rather
            // than failing later on the cast.
            Objects.requireNonNull(service);
            ConnectivityManager manager = (ConnectivityManager) service;
            controllers.add(new NetworkRequestController(manager));
        } else {
            // The null check on networkTracker happens only on this pre-API-28 path; the three
            // later uses reuse the same checked reference.
            controllers.addAll(ListUtils.listOf(new BaseController[]{
                    new TrackerController(Objects.requireNonNull(networkTracker), (byte) 2),
                    new TrackerController(networkTracker, (byte) 3),
                    new NetworkStateController(networkTracker),
                    new NetworkTypeController(networkTracker)}));
        }
        payload = controllers;
    }

    /**
     * Kind 2; payload becomes the SignalsClient from the hub's lazy dispatcher, which getSignals,
     * getClickSignals and dispatchTouchEvent use later. Both context and callback must be
     * non-null.
     */
    public PayloadHolder(Context context, Callback3 callback, Context2 smsData) {
        this.kind = 2;
        Objects.requireNonNull(context);
        Objects.requireNonNull(callback);
        ListenerHub hub = new ListenerHub(callback, context, smsData);
        payload = (SignalsClient) ((LazyProvider) hub.dispatcher).get();
    }

    /**
     * Kind 6; only the second overlay is kept, and the first argument is ignored.
     */
    public PayloadHolder(BalloonAnchorOverlayView view, BalloonAnchorOverlayView overlay) {
        this.kind = 6;
        payload = overlay;
    }

    /**
     * Kind 8; links the output's writer back to this holder, so that writeMessage hands this same
     * holder to the schema for nested writes.
     */
    public PayloadHolder(CodedSizes output) {
        this.kind = 8;
        payload = output;
        output.writer = this;
    }

    /**
     * The flag is ignored and payload stays null; getInstance builds its holder this way.
     */
    public PayloadHolder(byte type, boolean flag) {
        this.kind = type;
    }

    /**
     * Kind 18 backs the notification readers (getBundleString and those built on it); a null
     * bundle is reported, and throw null raises NullPointerException.
     */
    public PayloadHolder(Bundle data) {
        this.kind = 18;
        if (data == null) {
            Errors.reportNull("data");
            throw null;
        }
        // Defensive copy of the bundle.
        payload = new Bundle(data);
    }

    /**
     * Types 3, 11 and 26 get their own payloads; any other type starts a regex compiler.
     */
    public PayloadHolder(byte type) {
        this.kind = type;
        switch (type) {
            case 3: {
                payload = new SnapshotHolder(new ConsumerTask[]{
                        DefaultSchemas.BASE,
                        TYPE_MARKER}, (byte) 21);
                break;
            }
            case 11: {

                Looper looper = Looper.getMainLooper();
                Handler handler;
                // From API 28 a public factory is used; earlier releases go through reflection, as
                // the comment below describes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    handler = AsyncHandlers.create(looper);
                } else {
                    // Creates an asynchronous handler through the hidden constructor.
                    try {
                        handler = (Handler) Handler.class.getDeclaredConstructor(Looper.class,
                                Handler.Callback.class, Boolean.TYPE).newInstance(looper, null,
                                Boolean.TRUE);
                    } catch (IllegalAccessException | InstantiationException
                             | NoSuchMethodException ignored) {
                        // If the hidden constructor cannot be found, accessed or instantiated, an
                        // ordinary synchronous handler on the main looper is used instead.
                        handler = new Handler(looper);
                    } catch (InvocationTargetException e) {
                        // Errors thrown inside the constructor are unwrapped: unchecked ones are
                        // rethrown as is and other causes go through Guard.rethrow; the final
                        // throw keeps handler from being left unassigned on that path.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        } else if (cause instanceof Error) {
                            throw (Error) cause;
                        } else {
                            Guard.rethrow(cause);
                            throw new AssertionError();
                        }
                    }
                }
                payload = handler;
                break;
            }
            case 26: {
                // Eight bytes hold exactly one long, which updateDiskCacheKey writes into the
                // digest.
                payload = ByteBuffer.allocate(8);
                break;
            }
            default: {
                // Starts with 10 instruction slots and captureCount 2; emitCapture raises
                // captureCount as groups appear.
                RegexProgram program = new RegexProgram((byte) 2);
                program.instructions = new Instruction[10];
                program.size = 0;
                program.captureCount = 2;
                payload = program;
                // Fills slot 0 with an op-5 instruction so that index 0 can act as the "no
                // fragment" marker that concatInstructions and compileNode test for.
                emitInstruction(5);
            }
        }
    }

    /**
     * True only when the value is exactly "1" under "gcm.n.e" or under "gcm.notification.e"; a
     * missing key yields null, so the result is false.
     */
    public static boolean hasNotificationFlag(Bundle data) {
        String value = data.getString("gcm.n.e");
        if ("1".equals(value)) {
            return true;
        }
        value = data.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."));
        return "1".equals(value);
    }

    // Computes the key without the "gcm.n." prefix; the result is not used.
    public static void trimNotificationPrefix(String key) {
        if (key.startsWith("gcm.n.")) {
            key = key.substring(6);
        }
    }

    /**
     * Dispatches the request, on a background executor when the feature flags allow it.
     *
     * @param context     the application context.
     * @param requestData data included in the request.
     * @param listener    the listener that receives the result of the request.
     */
    public static void dispatchRequest(
            Context context, RequestData requestData, RequestListener listener) {
        // The flags must be initialized before the two reads below.
        FlagRegistry.initialize(context);
        // The background path needs both the rollout and the client flag to be true; otherwise a
        // RequestDispatcher is built and dispatch is called on the current thread.
        if ((Boolean) Rollouts.backgroundDispatch.value()) {
            BooleanFlag flag = FlagRegistry.BACKGROUND_DISPATCH;
            if ((Boolean) ClientConfig.current.flags.read(flag)) {
                ClientExecutors.singleExecutor.execute(
                        new ValidateRunnable(context, requestData, listener, (byte) 13, false));
                return;
            }
        }
        new RequestDispatcher(context, requestData.request, (byte) 0).dispatch(listener);
    }

    /**
     * Synchronized so that concurrent first calls create a single holder.
     */
    public static synchronized PayloadHolder getInstance() {
        if (cachedInstance == null) {
            cachedInstance = new PayloadHolder((byte) 0, false);
        }
        return cachedInstance;
    }

    /**
     * Lookup order: the literal value, then a string resource named by key+"_loc_key", formatted
     * with key+"_loc_args". Example: with no "gcm.n.title" or "gcm.notification.title",
     * "gcm.n.title_loc_key" = "greeting" and "gcm.n.title_loc_args" = ["5"], the result is the
     * "greeting" string of packageName formatted with "5".
     */
    public String getLocalizedString(Resources resources, String packageName, String key) {
        String resourceKey;

        String value = getBundleString(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }

        resourceKey = getLocalizedKey(key);

        if (TextUtils.isEmpty(resourceKey)) {
            return null;
        }
        // getIdentifier returns 0 when no string resource of that name exists, so the method gives
        // null instead of throwing.
        int resourceId = resources.getIdentifier(resourceKey, "string", packageName);
        if (resourceId == 0) {
            trimNotificationPrefix(key + "_loc_key");
            return null;
        }
        Object[] args = getLocalizedArgs(key);
        if (args == null) {
            return resources.getString(resourceId);
        } else {
            try {
                // A format string that expects more arguments than the JSON array supplies throws
                // MissingFormatArgumentException, which becomes null.
                return resources.getString(resourceId, args);
            } catch (MissingFormatArgumentException e) {
                trimNotificationPrefix(key);
                return null;
            }
        }
    }

    // Falls back to the "gcm.notification." form of a "gcm.n." key.
    public String getBundleString(String key) {

        // The fallback is tried only when the key is absent and has the short prefix. Example:
        // with "gcm.n.icon" missing, "gcm.notification.icon" is read; if that is also missing, the
        // getString below returns null for the rewritten key.
        if (!((Bundle) payload).containsKey(key) && key.startsWith("gcm.n.")) {
            String oldKey = key;
            if (!oldKey.startsWith("gcm.n.")) {
                key = oldKey;
            } else {
                key = oldKey.replace("gcm.n.", "gcm.notification.");
            }
            if (((Bundle) payload).containsKey(key)) {
                return ((Bundle) payload).getString(key);
            }
        }
        return ((Bundle) payload).getString(key);
    }

    public long[] getVibrateTimings() {
        // Needs at least two entries; non-numeric entries become 0 through optLong. Example:
        // [0,200,100] gives {0,200,100}, and [300] is rejected, so the result is null.
        JSONArray vibrateTimingsJson = getJsonArray("gcm.n.vibrate_timings");

        if (vibrateTimingsJson == null) {
            return null;
        }

        try {
            if (vibrateTimingsJson.length() <= 1) {
                throw new JSONException("vibrateTimings have invalid length");
            }
            int len = vibrateTimingsJson.length();
            long[] vibrateTimings = new long[len];
            for (int i = 0; i < len; ++i) {
                vibrateTimings[i] = vibrateTimingsJson.optLong(i);
            }
            return vibrateTimings;
        } catch (JSONException | NumberFormatException e) {
            vibrateTimingsJson.toString();
        }
        return null;
    }

    @Override
    public HeldResource wrap(HeldResource resource, DecodeOptions size) {
        final Resources origResources = (Resources) payload;
        if (resource == null) {
            return null;
        } else {
            return new DrawableResourceWrapper(origResources, resource);
        }
    }

    /**
     * Emits an op-1 instruction that loops back into branch. Open exits are encoded as index<<1
     * plus a low bit of 0 when the out field is left open or 1 when arg is. With dup, the target
     * goes in arg and out stays open; otherwise the reverse. Example: index 7 without dup gives
     * out 15.
     */
    public ProgramFragment emitBranch(ProgramFragment branch, boolean dup) {

        ProgramFragment jmp = emitInstruction(1);

        RegexProgram program = (RegexProgram) payload;
        int index = jmp.index;
        Instruction inst = ((Instruction[]) program.instructions)[index];

        if (dup) {
            inst.arg = branch.index;
            jmp.out = index << 1;
        } else {
            inst.out = branch.index;
            jmp.out = index << 1 | 1;
        }
        // Patches the branch's open exits to the new instruction, so control returns to it after
        // each pass through the branch.
        program.patch(branch.out, index);

        return jmp;
    }

    /**
     * Appends an instruction with the given op and doubles capacity when full. Example: with 10 of
     * 10 slots used, the array grows to 20 and the instruction goes at index 10. The fragment
     * starts with out 0 and nullable true; callers set the open exit.
     */
    public ProgramFragment emitInstruction(int type) {
        RegexProgram program = (RegexProgram) payload;
        Instruction[] instructions = (Instruction[]) program.instructions;
        if (program.size >= instructions.length) {
            instructions = Arrays.copyOf(instructions, instructions.length * 2);
            program.instructions = instructions;
        }

        int index = program.size;
        Instruction inst = new Instruction();
        inst.op = (byte) type;
        instructions[index] = inst;
        program.size = index + 1;
        return new ProgramFragment(index, 0, true);
    }

    public ProgramFragment emitEmpty() {
        // Op 7 consumes nothing, so the fragment stays nullable, and its out field is the open
        // exit.
        ProgramFragment frag = emitInstruction(7);
        frag.out = frag.index << 1;
        return frag;
    }

    /**
     * Keeps only "from" and keys starting with "google.c.a.". The loop iterates the original
     * bundle and removes from the copy, so the key set being walked is never changed.
     */
    public Bundle stripNonFcmKeys() {
        Bundle clone = new Bundle((Bundle) payload);
        for (final String key : ((Bundle) payload).keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                clone.remove(key);
            }
        }
        return clone;
    }

    /**
     * Clears any running animation on the child before removing it; when there is no child at that
     * index, only the removal is attempted.
     */
    public void removeChildAt(int index) {
        RecyclerView recyclerView = (RecyclerView) payload;
        final View child = recyclerView.getChildAt(index);
        if (child != null) {
            recyclerView.getChildViewHolder(child);
            child.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    /**
     * The low bit of idx requests case folding, which is kept only for a single rune whose simple
     * fold differs. Example: {'a'} with idx 1 stays op 8 with arg 1, while {'5'} with idx 1 drops
     * the fold and becomes op 9. A range such as {97,122} stays op 8. The fragment is not nullable
     * because it consumes one rune.
     */
    public ProgramFragment emitCharClass(int idx, int[] usv) {

        ProgramFragment start = emitInstruction(8);
        start.nullable = false;

        RegexProgram program = (RegexProgram) payload;

        int index = start.index;
        Instruction inst = ((Instruction[]) program.instructions)[index];
        inst.runes = usv;
        int icase = idx & 1;
        // Case folding only matters for a single rune that has a fold.
        if (usv.length != 1 || UnicodeFolding.simpleFold(usv[0]) == usv[0]) {
            icase = 0;
        }
        inst.arg = icase;

        start.out = index << 1;
        // A single rune, or a pair with equal ends, gets op 9; the full range gets op 10; the
        // range that excludes only 10 gets op 11.
        if (((icase & 1) == 0 && usv.length == 1) || (usv.length == 2 && usv[0] == usv[1])) {
            inst.op = 9;
        } else if (usv.length == 2 && usv[0] == 0 && usv[1] == 1114111) {
            inst.op = 10;
        } else if (usv.length == 4 && usv[0] == 0 && usv[1] == 9
                && usv[2] == 11 && usv[3] == 1114111) {
            inst.op = 11;
        }
        return start;
    }

    /**
     * Protobuf group encoding: a start-group tag (wire type 3), the message body, then an
     * end-group tag (wire type 4) with the same field number.
     */
    public void writeMessage(int fieldNumber, Object value, MessageSchema schema) throws IOException {
        ((CodedSizes) payload).writeTag(fieldNumber, 3);
        schema.writeTo((ProtoMessage) value,
                ((CodedSizes) payload).writer);
        ((CodedSizes) payload).writeTag(fieldNumber, 4);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        MediaContentDelegate delegate = ((MediaViewHolder) payload).delegate;
        // Applied only when both the delegate and the scale type are present; a RemoteException is
        // logged and not thrown.
        if (delegate != null && scaleType != null) {
            try {
                delegate.applyScaleType(new WrappedObject(scaleType));
            } catch (RemoteException e) {
                AdLogger.logRemoteError();
            }
        }
    }

    /**
     * Transforms the source's load through SignalsFunction on the direct executor and waits for
     * the string. When cancellable, the load is wrapped with nonCancelling, so cancelling the
     * result on timeout leaves the underlying load running.
     */
    public String getSignals(Context context) {
        SignalsClient client = (SignalsClient) payload;
        TaskCounter activeTasks = client.activeTasks;
        boolean cancellable = client.cancellable;
        EventReporter metrics = client.metrics;
        long lastSignalsTime = client.lastSignalsTime;
        // Recent signals may be served from the cache when fetching times out.
        boolean useCache = client.cacheEnabled
                && System.currentTimeMillis() - lastSignalsTime <= client.cacheMaxAge;
        Timer timer = metrics.startTimer(3);
        SignalSource source = client.signalSource;
        PendingResult result = FutureUtils.transform(
                cancellable ? FutureUtils.nonCancelling(source.load()) : source.load(),
                new SignalsFunction(client, context, (byte) 15), DirectExecutor.INSTANCE);
        try {
            timer.start();
            return (String) result.get(useCache ? client.cachedTimeoutMs : client.timeoutMs,
                    TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            if (cancellable) {
                result.cancel(false);
            }
            if (useCache) {
                return ((CachedSignals) client.cachedSignals.instance()).forTime(lastSignalsTime);
            }
            // With no usable cache, a timeout reports event 56 and returns "17"; an execution
            // failure returns "3", and an interrupt returns "" after restoring the interrupt flag.
            metrics.reportEvent(56);
            return Integer.toString(17);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            timer.fail(cause != null ? cause : e);
            return Integer.toString(3);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            timer.fail(e);
            return "";
        } catch (Throwable e) {
            timer.fail(e);
            throw e;
        } finally {
            // Runs on every exit, including rethrown errors, so the timer is always stopped and
            // activeTasks is always decremented once per call.
            timer.stop();
            activeTasks.decrement();
        }
    }

    /**
     * Same flow as getSignals but with ClickSignalsFunction and no cache fallback: a timeout
     * reports event 58 and returns "17".
     */
    public String getClickSignals(Context context, String query, View view) {
        SignalsClient client = (SignalsClient) payload;
        TaskCounter activeTasks = client.activeTasks;
        EventReporter metrics = client.metrics;
        Timer timer = metrics.startTimer(5);
        boolean cancellable = client.cancellable;
        SignalSource source = client.signalSource;
        PendingResult result = FutureUtils.transform(
                cancellable ? FutureUtils.nonCancelling(source.load()) : source.load(),
                new ClickSignalsFunction(client, context, query, view, (byte) 8), DirectExecutor.INSTANCE);
        try {
            timer.start();
            return (String) result.get(client.timeoutMs, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            if (cancellable) {
                result.cancel(false);
            }
            metrics.reportEvent(58);
            return Integer.toString(17);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            timer.fail(cause != null ? cause : e);
            return Integer.toString(3);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            timer.fail(e);
            return "";
        } catch (Throwable e) {
            timer.fail(e);
            throw e;
        } finally {
            timer.stop();
            activeTasks.decrement();
        }
    }

    @Override
    public void onIntEvent(int event) {
    }

    /**
     * Appends node after the current tail and makes it the new tail; a null tail throws
     * NullPointerException. The next field of node is not changed.
     */
    public void linkNode(ListNode node) {
        NodeList log = (NodeList) payload;
        ListNode tail = log.tail;
        tail.next = node;
        node.prev = tail;
        log.tail = node;
    }

    /**
     * Emits an op-3 instruction recording a capture slot and grows captureCount to cover it.
     * Example: group 2 uses slots 4 and 5 through compileNode, which raises captureCount to 6.
     */
    public ProgramFragment emitCapture(int capture) {

        ProgramFragment start = emitInstruction(3);

        start.out = start.index << 1;

        RegexProgram program = (RegexProgram) payload;
        int index = start.index;
        ((Instruction[]) program.instructions)[index].arg = capture;
        if (program.captureCount < capture + 1) {
            program.captureCount = capture + 1;
        }

        return start;
    }

    public ProgramFragment concatInstructions(ProgramFragment f1, ProgramFragment f2) {
        // Index 0 marks a fragment that can never match, and concatenation with it also never
        // matches.
        if (f1.index == 0 || f2.index == 0) {
            return new ProgramFragment(0, 0, false);
        }

        RegexProgram program = (RegexProgram) payload;
        int index2 = f2.index;

        // Points every open exit of f1 at the start of f2; the result starts at f1 and leaves f2's
        // exits open, and it is nullable only if both parts are.
        program.patch(f1.out, index2);
        boolean nullable = f1.nullable && f2.nullable;

        return new ProgramFragment(f1.index, f2.out, nullable);
    }

    // Compiles a parsed node into instructions and returns the resulting fragment.
    public ProgramFragment compileNode(RegexNode regexp) {
        ProgramFragment frag = null;

        RegexProgram state1 = (RegexProgram) payload;
        switch (EnumUtils.ordinalOf(regexp.op)) {
            case 12:
                // A capture wraps its sub-expression between slot 2*cap (open) and slot 2*cap+1
                // (close).
                ProgramFragment part1 = emitCapture(regexp.cap << 1);
                frag = compileNode(regexp.subs[0]);
                ProgramFragment part2 = emitCapture(regexp.cap << 1 | 1);
                frag = concatInstructions(concatInstructions(part1, frag), part2);
                break;
            case 3:
                frag = emitCharClass(regexp.flags, regexp.runes);
                break;
            case 2:
                // A literal becomes one single-rune class per rune, chained in order; an empty
                // literal becomes an empty instruction. Example: "ab" without folding gives two
                // op-9 instructions.
                if (regexp.runes.length == 0) {
                    frag = this.emitEmpty();
                } else {
                    int[] usv = regexp.runes;
                    int i = 0;
                    int length = usv.length;
                    while (i < length) {
                        ProgramFragment part = emitCharClass(regexp.flags, new int[]{usv[i]});
                        frag = frag == null ? part : this.concatInstructions(frag, part);
                        i++;
                    }
                }
                break;

            case 18: {
                if (regexp.subs.length == 0) {
                    frag = this.emitEmpty();
                } else {

                    // Each further child is joined to the running fragment by a new op-1
                    // instruction with out at the previous fragment and arg at the child; their
                    // open exits are merged. Children that compile to index 0 are skipped once a
                    // fragment exists.
                    for (RegexNode child : regexp.subs) {
                        ProgramFragment part = compileNode(child);
                        if (frag != null && frag.index != 0) {
                            if (part.index == 0) continue;
                            ProgramFragment frag3 = emitInstruction(1);
                            int index0 = frag3.index;
                            ((Instruction[]) state1.instructions)[index0].out = frag.index;
                            ((Instruction[]) state1.instructions)[index0].arg = part.index;
                            frag3.out = state1.append(frag.out, part.out);
                            frag3.nullable = frag.nullable || part.nullable;
                            part = frag3;
                        }
                        frag = part;
                    }
                }
                break;
            }
            case 17:
                if (regexp.subs.length == 0) {
                    frag = this.emitEmpty();
                } else {
                    // Children are compiled in order and chained; a never-matching child makes the
                    // whole sequence never match through concatInstructions.
                    for (RegexNode element : regexp.subs) {
                        ProgramFragment part = compileNode(element);
                        frag = frag == null ? part : this.concatInstructions(frag, part);
                    }
                }
                break;

            case 13:
                frag = compileNode(regexp.subs[0]);

                // Flag bit 0x20 decides which field of each op-1 instruction holds the loop
                // target, as in emitBranch.
                boolean dup = (regexp.flags & 0x20) != 0;

                // A nullable body gets an extra op-1 entry instruction pointing at the body, whose
                // open exit is merged with the loop's exit, so the fragment is entered through a
                // branch rather than directly at the body.
                if (frag.nullable) {
                    int idx = frag.index;
                    int finish = this.emitBranch(frag, dup).out;

                    ProgramFragment jmp = emitInstruction(1);

                    int index = jmp.index;
                    Instruction inst = ((Instruction[]) state1.instructions)[index];
                    if (dup) {
                        inst.arg = idx;
                        jmp.out = index << 1;
                    } else {
                        inst.out = idx;
                        jmp.out = index << 1 | 1;
                    }
                    jmp.out = state1.append(jmp.out, finish);
                    frag = jmp;
                } else {
                    frag = this.emitBranch(frag, dup);
                }
                break;
            case 14: {
                ProgramFragment tmp = compileNode(regexp.subs[0]);
                boolean f1 = (regexp.flags & 0x20) != 0;
                // The fragment starts at the body itself and the loop instruction follows it, so
                // the body runs at least once before the branch.
                frag = new ProgramFragment(tmp.index, emitBranch(tmp, f1).out, tmp.nullable);
                break;
            }
            case 15: {
                ProgramFragment tmp = compileNode(regexp.subs[0]);
                boolean f1 = (regexp.flags & 0x20) != 0;

                // An op-1 instruction placed before the body either enters it or skips it; its
                // open exit is merged with the body's, so both paths leave together.
                ProgramFragment jmp = emitInstruction(1);

                RegexProgram state2 = (RegexProgram) payload;
                int index = jmp.index;
                Instruction inst = ((Instruction[]) state2.instructions)[index];
                if (f1) {
                    inst.arg = tmp.index;
                    jmp.out = index << 1;
                } else {
                    inst.out = tmp.index;
                    jmp.out = index << 1 | 1;
                }
                jmp.out = state2.append(jmp.out, tmp.out);
                frag = jmp;
                break;
            }
            case 11:
                // These cases each emit one op-4 instruction whose arg is a single flag bit.
                frag = emitCharOp(32);
                break;
            case 7:
                frag = emitCharOp(2);
                break;
            case 8:
                frag = emitCharOp(4);
                break;
            case 9:
                frag = emitCharOp(8);
                break;
            case 10:
                frag = emitCharOp(16);
                break;
            case 1:
                frag = emitEmpty();
                break;
            case 4:
                // Any rune except 10 (line feed), through the op-11 range.
                frag = emitCharClass(0, SPLIT_RANGES);
                break;
            case 5:
                frag = emitCharClass(0, FULL_RANGE);
                break;
            case 0:
                // Returned directly: a fragment that can never match, which concatenation
                // propagates.
                return new ProgramFragment(0, 0, false);
            case 6:
                frag = emitCharOp(1);
                break;
            default:
                // Unknown ordinals are reported and null is returned.
                Errors.reportError("regexp: unhandled case in compile");
                return null;
        }
        return frag;
    }

    /**
     * Emits an op-4 instruction carrying the given bit in arg and leaves its out field open.
     */
    public ProgramFragment emitCharOp(int type) {
        ProgramFragment start = emitInstruction(4);
        RegexProgram program = (RegexProgram) payload;
        int index = start.index;
        Instruction inst = ((Instruction[]) program.instructions)[index];
        inst.arg = type;
        start.out = index << 1;
        return start;
    }

    @Override
    public boolean accept(Preference preference) {
        // The two dependent preferences are shown only while this checkbox is checked.
        ActivateFragment activateFragment = (ActivateFragment) payload;
        activateFragment.ignoreDurationDuringChargingPreference.setVisible(((CheckBoxPreference) preference).isChecked());
        activateFragment.chargingAlwaysPreference.setVisible(((CheckBoxPreference) preference).isChecked());
        return false;
    }

    @Override
    public void openUsageSettings() {
        SettingsFragment settingsFragment = (SettingsFragment) payload;
        try {
            // If no activity handles the usage-access settings action, a long toast is shown
            // instead of crashing.
            settingsFragment.launch(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(settingsFragment.getHostActivity(), R.string.device_not_support, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onScaleChanged(float scale) {
        VideoRenderer mediaCodecVideoRenderer = (VideoRenderer) payload;
        FrameReleaseState videoScalingMatrix = mediaCodecVideoRenderer.releaseControl.releaseState;
        // The frame rate is recomputed only when the speed actually changes, but the codec is
        // refreshed on every call.
        if (videoScalingMatrix.playbackSpeed != scale) {
            videoScalingMatrix.playbackSpeed = scale;
            videoScalingMatrix.updateFrameRate(false);
        }
        mediaCodecVideoRenderer.refreshCodec(mediaCodecVideoRenderer.inputFormat);
    }

    @Override
    public void onRefresh() {
        DataSourceFragment dataSourceFragment = (DataSourceFragment) payload;
        // The task branches return without stopping the spinner; each task receives
        // swipeRefreshLayout. Every other path ends by clearing the refreshing state below.
        if (dataSourceFragment.autoCompletePref.isVisible() && !dataSourceFragment.autoCompletePref.text.isEmpty()) {
            if (dataSourceFragment.pathPref.isVisible()) {
                new SiteFetchTask(dataSourceFragment.getHostActivity(), dataSourceFragment.swipeRefreshLayout, dataSourceFragment.dataTypePreference, dataSourceFragment.autoCompletePref, dataSourceFragment.customPathPreference, dataSourceFragment.pathPref, dataSourceFragment.fieldFormatPref).execute(new LabeledList(dataSourceFragment.dataTypePreference.getValue(),
                        dataSourceFragment.autoCompletePref.text,
                        dataSourceFragment.pathPref.entries));
                return;
            } else if (dataSourceFragment.dataListPreference.isVisible()) {
                new ListFetchTask(dataSourceFragment.getHostActivity(),
                        dataSourceFragment.swipeRefreshLayout,
                        dataSourceFragment.dataListPreference)
                        .execute(new Pair[]{new Pair(dataSourceFragment.autoCompletePref.text, dataSourceFragment.fallbackList)});
                return;
            }
        } else if ("Transport".equals(dataSourceFragment.dataTypePreference.getValue()) && dataSourceFragment.destinationPreference.getEntryValues() == null) {
            // The route name is the text before the first "|"; for example "12|Center" gives "12".
            // An empty value makes nextToken throw NoSuchElementException.
            String routeName = new StringTokenizer(dataSourceFragment.routeKey.currentValue, "|").nextToken();
            new DetailTask(dataSourceFragment.getHostActivity(),
                    dataSourceFragment.swipeRefreshLayout,
                    routeName,
                    dataSourceFragment.destinationPreference,
                    dataSourceFragment.destination,
                    SettingsActivity.sharedData)
                    .execute(new String[0]);
            return;
        }
        dataSourceFragment.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public WindowInsets2 onApplyInsets(View view, WindowInsets2 insets) {
        InsetsCompat compat = insets.impl;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) payload;
        // Work is done only when the insets differ from the ones stored in the view tag, which
        // avoids repeated layout passes for the same insets.
        if (!Objects.equals(coordinatorLayout.getTag(R.id.last_window_insets), insets)) {
            coordinatorLayout.setTag(R.id.last_window_insets, insets);
            // A positive top inset turns on the status bar background; the layout skips drawing
            // only when there is neither that nor a background.
            boolean z2 = insets.topInset() > 0;
            coordinatorLayout.setTag(R.id.draw_status_bar_background, z2);
            coordinatorLayout.setWillNotDraw(!z2 && coordinatorLayout.getBackground() == null);
            if (!compat.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                int i = 0;
                while (i < childCount) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    if (childAt.getFitsSystemWindows() && ((CoordinatorLayoutParams) childAt.getLayoutParams()).behavior != null && compat.isConsumed()) {
                        break;
                    }
                    i++;
                }
            }
            coordinatorLayout.requestLayout();
        }
        // The insets are returned as they were received.
        return insets;
    }

    @Override
    public void onIntValue(int value) {
    }

    @Override
    public void onFloatEvent(int n, float f) {
    }

    @Override
    public void updateDiskCacheKey(byte[] keyBytes, Object value, MessageDigest digest) {
        // Digests the key bytes and then the long as eight big-endian bytes (ByteBuffer's default
        // order); for example, 1 adds seven zero bytes followed by 0x01.
        Long number = (Long) value;
        digest.update(keyBytes);
        // The buffer is shared by every call on this holder, hence the lock; resetting the
        // position to 0 makes putLong write from the start instead of overflowing on the second
        // use.
        synchronized ((ByteBuffer) payload) {
            ((Buffer) (ByteBuffer) payload).position(0);
            digest.update(((ByteBuffer) payload).putLong(number.longValue()).array());
        }
    }

    @Override
    public void onValue(Object o) {
        ActivityResultData result = (ActivityResultData) o;
        FragmentRegistry registry = (FragmentRegistry) payload;
        // Takes the oldest pending launch; nothing happens if the queue is empty or if no fragment
        // is found for that record's identifier.
        LaunchRecord launchRecord = (LaunchRecord) registry.pendingLaunches.pollFirst();
        if (launchRecord != null) {
            String who = launchRecord.who;
            int requestCode = launchRecord.requestCode;
            FragmentHolder fragmentState = registry.store.findByWho(who);
            if (fragmentState != null) {
                fragmentState.dispatchResult(requestCode, result.resultCode, result.data);
            }
        }
    }

    public void dispatchTouchEvent(MotionEvent motionEvent) {
        TouchRecorder recorder = ((SignalsClient) payload).touchRecorder;
        // Forwards the event to the current sink, or reports event 54 when none is set.
        TouchSink sink = (TouchSink) recorder.current.get();
        if (sink != null) {
            sink.onTouch(motionEvent);
        } else {
            recorder.metrics.reportEvent(54);
        }
    }

    @Override
    public boolean onCommitContent(ContentInfoCompat contentInfo, int flags, Bundle bundle) {

        TitleEditText richTextEditText = (TitleEditText) payload;
        TitleContentTextPreferenceDialogFragment newNoticeFragment = richTextEditText.noticeFragment;

        // Flag 1 grants read permission on the content URI.
        if ((flags & 1) != 0) {
            try {
                ((InputContentInfo) contentInfo.impl.info).requestPermission();
            } catch (Exception e) {
                return false;
            }
        }

        ContentInfoImpl inputContentInfo = contentInfo.impl;
        Uri linkUri = ((InputContentInfo) inputContentInfo.info)
                .getContentUri();
        InputStream is = null;

        try {
            // DigestInputStream updates the digest as Files.copy reads, so md.digest() below
            // reflects the whole content only because it is read after the copy.
            MessageDigest md = MessageDigest.getInstance("MD5");
            DigestInputStream dis =
                    new DigestInputStream(richTextEditText.getContext()
                            .getContentResolver()
                            .openInputStream(linkUri), md);

            File tempFile;
            try {
                tempFile = File
                        .createTempFile("image",
                                null,
                                richTextEditText.getContext().getFilesDir());
                Files.copy(dis, tempFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                dis.close();
            } catch (Throwable e) {
                is = dis;
                throw e;
            }

            // The URI is opened a second time because the first stream was consumed by the copy.
            InputStream imageStream = richTextEditText.getContext()
                    .getContentResolver()
                    .openInputStream(linkUri);
            is = imageStream;

            ImageFormatType imageFormat =
                    FormatDetector.detect(imageStream);

            // Only GIF and WebP get an extension; other formats keep a bare name.
            String ext = "";
            if (imageFormat.equals(KnownImageFormats.GIF)) {
                ext += ".gif";
            } else if (imageFormat.equals(KnownImageFormats.WEBP)) {
                ext += ".webp";
            }

            imageStream.close();

            // The stored file is named after the MD5 digest of its content.
            File gifFile = new File(richTextEditText.getContext().getFilesDir(),
                    "image-" + LocaleHelper.encode(md.digest()) + ext);

            tempFile.renameTo(gifFile);

            String content = "?";
            SpannableString spannableString = new SpannableString(content);

            // The image span covers the single "?" placeholder and is sized to the title's line
            // height in both dimensions.
            UriImageSpan span = new UriImageSpan(richTextEditText.getContext(),
                    Uri.fromFile(gifFile),
                    newNoticeFragment.titleInput.getLineHeight(),
                    newNoticeFragment.titleInput.getLineHeight());

            spannableString.setSpan(span, 0, content.length(), 0);
            Objects.toString(((InputContentInfo) inputContentInfo.info).getContentUri());
            Html.toHtml(spannableString, 0);

            newNoticeFragment.titleInput.append(spannableString);

            ((InputContentInfo) inputContentInfo.info).releasePermission();
            return true;
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            ((InputContentInfo) inputContentInfo.info).releasePermission();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                // Ignore
            }
        }

        return false;
    }

    @Override
    public Object getValue() {
        // Kind 12 treats payload as a provider of a Context and returns its package name; any
        // other kind returns payload itself.
        switch (kind) {
            case 12: {
                String packageName = ((Context) ((ValueProvider) payload).getValue()).getPackageName();
                if (packageName == null) {
                    Errors.reportNull("Cannot return null from a non-@Nullable @Provides method");
                    packageName = null;
                }
                return packageName;
            }
            default:
                return payload;
        }
    }

    @Override
    public Object resolve(DependencyContainer q) {
        // Delegates to the registrar held in payload.
        return ((RegistrarDelegate) payload).create(q);
    }

    /**
     * True for "1" or any casing of "true"; absent or other values give false.
     */
    public boolean getBoolean(String key) {
        String value = getBundleString(key);
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    /**
     * Absent, empty or non-numeric values give null rather than an exception.
     */
    public Integer getInteger(String key) {
        String value = getBundleString(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                trimNotificationPrefix(key);
                return null;
            }
        }
        return null;
    }

    /**
     * Absent, empty or malformed JSON values give null.
     */
    public JSONArray getJsonArray(String key) {
        String value = getBundleString(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return new JSONArray(value);
            } catch (JSONException e) {
                trimNotificationPrefix(key);
                return null;
            }
        }
        return null;
    }

    // Returns color, on time and off time, or null when the settings are invalid.
    public int[] getLightSettings() {
        // Needs exactly three entries, with the first entry a color string for Color.parseColor.
        // Example: ["#FF0000",100,200] gives {-65536,100,200}. An unknown color string throws
        // IllegalArgumentException, which is caught and gives null.
        JSONArray lightSettingsJson = getJsonArray("gcm.n.light_settings");
        if (lightSettingsJson == null) {
            return null;
        }
        int[] lightSettings = new int[3];
        try {
            if (lightSettingsJson.length() != 3) {
                throw new JSONException("lightSettings don't have all three fields");
            }
            int color = Color.parseColor(lightSettingsJson.optString(0));
            if (color == -16777216) {
                throw new IllegalArgumentException("Transparent color is invalid");
            }
            lightSettings[0] = color;
            lightSettings[1] = lightSettingsJson.optInt(1);
            lightSettings[2] = lightSettingsJson.optInt(2);
            return lightSettings;
        } catch (JSONException e) {
            lightSettingsJson.toString();
        } catch (IllegalArgumentException e) {
            lightSettingsJson.toString();
            e.getMessage();
        }
        return null;
    }

    /**
     * Every element is turned into a string through optString, so [3,"x"] gives {"3","x"}; an
     * absent key gives null, and getLocalizedString then formats without arguments.
     */
    public Object[] getLocalizedArgs(String key) {
        JSONArray argsJson = getJsonArray(key.concat("_loc_args"));
        if (argsJson == null) {
            return null;
        }
        int length = argsJson.length();
        String[] args = new String[length];
        for (int i = 0; i < length; i++) {
            args[i] = argsJson.optString(i);
        }
        return args;
    }

    /**
     * Reads key+"_loc_key" through getBundleString, so the "gcm.notification." fallback applies to
     * it too.
     */
    public String getLocalizedKey(String key) {
        return getBundleString(key.concat("_loc_key"));
    }
}
