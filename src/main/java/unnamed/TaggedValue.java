/*
 * Holds a one-byte kind, an untyped value and a boolean flag, and each public method casts value
 * to the one type it needs, so an instance only works with the methods that match the constructor
 * that built it. Uses include flattening JSON into path strings, guessing text direction, closing
 * menus, releasing resources on the main thread, turning a stored signal database into logged
 * events, and turning a request bundle into an ad request event. collectSignals and collectTimed
 * run a bytecode loop: a header is checked, opcodes are read from a Lifecycle stream, looked up in
 * a StateStack and applied to a QueuePoller until its frame deque is empty. The flag plays a
 * different role per method: a re-entry guard, an initialized marker, a frozen marker or a plain
 * option.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseBooleanArray;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four unrelated callback interfaces; only the one whose cast matches the stored value
 * can be used on a given instance.
 */
public class TaggedValue implements SignalBuilder, SignalFlusher, MenuCallback, BundleHandler {

    /**
     * Built through the success/message/exception constructor, so it ends up with kind 0, flag
     * true and a null value; the message argument is dropped.
     */
    public static final TaggedValue EMPTY = new TaggedValue(true, null, null);

    /**
     * Read only by the single-byte constructor and by ensureInitialized, where kind 0 makes
     * initialization a no-op.
     */
    public byte kind;
    /**
     * Runtime type depends on the constructor: Handler, QueuePoller, SparseBooleanArray,
     * ArrayList, Uri, Clock, Context, list or exception.
     */
    public Object value;
    /**
     * Meaning differs per method; see each method for how it is read and written.
     */
    public boolean flag;

    /**
     * Used by buildSignals when value is a Context, and by the Clock constructor, which passes
     * kind 5.
     */
    public TaggedValue(Object context, byte kind) {
        this.kind = kind;
        this.value = context;
    }

    /**
     * Only kinds 4, 8, 9 and 14 have their own case; every other kind ends with flag true and a
     * one-element list holding null.
     */
    public TaggedValue(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                // Binding to the main looper means messages sent by runOrPost are handled on the
                // main thread by the HandlerCallback built with kind 1.
                value = new Handler(Looper.getMainLooper(), new HandlerCallback((byte) 1));
                break;
            case 8:
                StateStack stack = new StateStack();
                ErrorCallbacks errors = new ErrorCallbacks((byte) 1);
                Token token = new Token((byte) 0);
                Mode mode = Mode.DEFAULT;
                Lifecycle lifecycle = new Lifecycle(mode, 0, token);
                // The error callbacks must be attached before the poller is built, because the run
                // methods later read lifecycle.errors when they seed the token.
                lifecycle.errors = errors;
                value = new QueuePoller(
                        stack,
                        lifecycle);
                // False means the state stack is still empty; ensureInitialized and collectSignals
                // fill it on first use and then set the flag.
                flag = false;
                break;
            case 9:
                // Kind 9 leaves value null and flag false.
                break;
            case 14:
                value = new SparseBooleanArray();
                break;
            default:
                // The flag is set before value so that isRtlText and similar readers of the flag
                // see true for these kinds.
                flag = true;
                value = Collections.singletonList(null);
        }
    }

    private void placeholder() {
    }

    /**
     * The three-argument constructor keeps only the boolean and the exception, so the result has
     * flag false, a null value, and no message text.
     */
    public static TaggedValue withMessage(String message) {
        return new TaggedValue(false, message, null);
    }

    /**
     * The cause becomes value and the flag is false; the error text itself is not stored.
     */
    public static TaggedValue withError(String errorMessage, Exception cause) {
        return new TaggedValue(false, errorMessage, cause);
    }

    /**
     * Logs a fixed message only; the passed throwable is not included in the log.
     */
    @Override
    public void onError(Throwable throwable) {
        int level = AdLogger.LEVEL;
        AdLogger.error("Failed to get signals bundle");
    }

    /**
     * Value must be a Context and the flag is forwarded unchanged to the factory lambda that
     * produces the signals object.
     */
    @Override
    public Object buildSignals() {
        return HsdpDeepLinkServiceFactory._lambda$createInternal$0((Context) value, flag);
    }

    /**
     * Also serves as the fallback answer of isRtlText when no character decides the direction.
     */
    public boolean isEnabled() {
        return flag;
    }

    /**
     * When the JSON constructor had to wrap non-object input under a data key, every path begins
     * with "$.data". Replacing it removes that wrapper. Example: input "[1,2]" gives "$.data[0]"
     * and "$.data[1]", which become "$.[0]" and "$.[1]". With the flag false the stored list
     * itself is returned, not a new list.
     */
    public ArrayList getStrings() {
        if (!this.flag) {
            return ((ArrayList) this.value);
        }
        ArrayList results = new ArrayList();
        // Every element is assumed to be a String; the JSON constructor only ever adds path
        // strings.
        for (String str : (ArrayList<String>) this.value) {
            results.add(str.replace("$.data", "$."));
        }
        return results;
    }

    /**
     * Decides direction from the first strongly directional character among the first count
     * characters: right-to-left gives true, left-to-right gives false, and no such character falls
     * back to the flag.
     */
    public boolean isRtlText(CharSequence charSequence, int count) {
        // count must lie between 0 and the text length inclusive; anything else is reported and
        // answered with false.
        if (charSequence == null || count < 0 || charSequence.length() - count < 0) {
            Log2.reportInvalid();
            return false;
        }

        // Value must be null or a Clock; when it is null no scan happens and the flag answers
        // directly.
        if ((Clock) value == null) {
            return isEnabled();
        }
        // 0: right-to-left, 1: left-to-right, 2: not decided yet
        int rtlResult = 2;
        // Stops at the first character that sets the result to 0 or 1. Example: for "12 ab" the
        // digits and the space fall into the default case, then 'a' is left-to-right, so the
        // method returns false.
        for (int i = 0; i < count && rtlResult == 2; i++) {
            byte directionality = Character.getDirectionality(charSequence.charAt(i));
            switch (directionality) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    rtlResult = 1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    rtlResult = 0;
                    break;
                // Numbers, spaces, punctuation and other weak or neutral classes keep the state
                // undecided so the scan moves on.
                default:
                    rtlResult = 2;
                    break;
            }
        }
        // Count zero never enters the loop, so an empty range also ends up here with the flag
        // value.
        return rtlResult == 0
                ? true :
                (rtlResult == 1
                        ? false :
                        isEnabled());
    }

    /**
     * The flag guards against re-entry: while one close is in progress, a nested call from the
     * overflow dismissal or from onPanelClosed returns at once.
     */
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        MenuHost menuHost = (MenuHost) value;
        if (flag) {
            return;
        }
        flag = true;
        InnerToolbar toolbar = menuHost.toolbar;
        ActionMenuView actionMenuView = toolbar.inner.menuView;
        // The menu view, its presenter and the overflow popup may each be absent, so every step is
        // null-checked before use.
        if (actionMenuView != null) {
            ActionMenuPresenter actionMenuPresenter = actionMenuView.O;
            if (actionMenuPresenter != null) {
                // Hides the overflow first, then dismisses the popup window directly if it is
                // still showing.
                actionMenuPresenter.hideOverflow();
                OverflowPopup overflowPopup = actionMenuPresenter.overflowPopup;
                if (overflowPopup != null && overflowPopup.isShowing()) {
                    overflowPopup.popup.dismiss();
                }
            }
        }
        // Uses the same panel id that onMenuOpened passes to the callback.
        menuHost.callback.onPanelClosed(108, menu);
        // Cleared only at the end, so a throw in the steps above would leave the guard set and
        // block later closes.
        flag = false;
    }

    /**
     * Walks the array depth-first and adds one path per leaf value to the list in value; the leaf
     * values themselves are not kept. Example: prefix "$.a" with [5, [6]] adds "$.a[0]" and
     * "$.a[1][0]". An empty nested array or object adds nothing.
     */
    public void flattenArray(JSONArray jsonArray, String prefix) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            Object element = jsonArray.get(i);
            // Index paths use square brackets with the position, matching the form getStrings
            // expects after "$.data".
            String path = new StringBuilder(prefix)
                    .append("[")
                    .append(i)
                    .append("]").toString();
            if (element instanceof JSONArray jsonArray2) {
                flattenArray(jsonArray2, path);
            } else if (element instanceof JSONObject jsonObj) {
                flattenObject(path, jsonObj);
            } else {
                ((ArrayList<String>) value).add(path);
            }
        }
    }

    /**
     * Same recursion as flattenArray but for objects; both methods call each other, so any nesting
     * of arrays and objects ends in leaf paths appended to value.
     */
    public void flattenObject(String prefix, JSONObject jsonObj) throws JSONException {
        Iterator<String> keys = jsonObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object fieldObject = jsonObj.get(key);
            // The key is appended to the prefix through StringUtils.join with a dot as the
            // separator.
            String fullPath = StringUtils.join(prefix, ".", key);
            if (fieldObject instanceof JSONArray jsonArray) {
                flattenArray(jsonArray, fullPath);
            } else if (fieldObject instanceof JSONObject jsonObj2) {
                flattenObject(fullPath, jsonObj2);
            } else {
                ((ArrayList<String>) value).add(fullPath);
            }
        }
    }

    /**
     * Kind 3: flattens a JSON string into a list of leaf paths rooted at "$". If the text is not
     * an object, it is parsed again wrapped under a data key and the flag records that wrapping
     * for getStrings.
     */
    public TaggedValue(String jsonStr) {
        kind = 3;
        flag = false;
        // Set before parsing, so even input that fails both parses leaves an empty list rather
        // than a null value.
        value = new ArrayList();
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException fallback) {
            try {
                // Example: "[1,2]" is not an object, so it is retried as {data:[1,2]} and its
                // leaves become "$.data[0]" and "$.data[1]".
                jsonObj = new JSONObject("{data:" + jsonStr + "}");
                flag = true;
            } catch (JSONException e) {
                e.printStackTrace();
                // Both parses failed: returns with the empty list and the flag still false.
                return;
            }
        }
        try {
            if (jsonStr != JSONObject.NULL) {
                flattenObject("$", jsonObj);
            }
        } catch (JSONException e) {
            // A failure partway through flattening keeps the paths already added.
            e.printStackTrace();
        }
    }

    /**
     * Kind 2 with flag false, so getStrings returns this list unchanged.
     */
    public TaggedValue(ArrayList list) {
        kind = 2;
        flag = false;
        value = list;
    }

    /**
     * Kind 5; the Clock lets isRtlText scan characters, and the flag is its fallback answer.
     */
    public TaggedValue(Clock clock, boolean bool) {
        this(clock, (byte) 5);
        flag = bool;
    }

    /**
     * Kind 13; only the Uri and the first boolean are stored.
     */
    public TaggedValue(Uri uri, boolean invert, boolean ignored) {
        kind = 13;
        value = uri;
        flag = invert;
    }

    /**
     * Kind 12; submitTask later hands both the list and the flag to SignalFuture.
     */
    public TaggedValue(ImmutableList list, boolean allMustSucceed) {
        kind = 12;
        flag = allMustSucceed;
        value = list;
    }

    /**
     * Kind 0, which makes ensureInitialized do nothing; the message is not stored.
     */
    public TaggedValue(boolean isSuccess, String message, Exception exception) {
        kind = 0;
        flag = isSuccess;
        value = exception;
    }

    /**
     * Sets all three fields directly with no checks.
     */
    public TaggedValue(byte kind, Object value, boolean flag) {
        this.kind = kind;
        this.value = value;
        this.flag = flag;
    }

    /**
     * Value must be the main-thread Handler of kind 4. The flag is true while a release is running
     * inline. A call made during that release, or one asked to post, sends message 1 carrying the
     * resource to the handler instead of releasing it directly.
     */
    public void runOrPost(Resource resource, boolean runOnSameThread) {
        // The lock on this is re-entrant, so a runOrPost made from inside release on the same
        // thread gets here, sees the flag and posts.
        synchronized (this) {
            if (flag || runOnSameThread) {
                ((Handler) value).obtainMessage(1, resource).sendToTarget();
            } else {
                // Setting the flag around release keeps nested calls from releasing recursively;
                // they are queued on the handler instead.
                flag = true;
                resource.release();
                flag = false;
            }
        }
    }

    /**
     * Builds a SignalFuture from the stored list and flag, attaches a SignalTask wrapping the
     * callable and executor, starts it and returns without waiting.
     */
    public SignalFuture submitTask(Callable scriptCallable, Executor eventScheduler) {
        SignalFuture future = new SignalFuture((ImmutableList) value, flag, false);
        future.task = new SignalTask(future, scriptCallable, eventScheduler);
        future.start();
        return future;
    }

    /**
     * One-time filling of the poller's state stack, run only when kind is not 0 and the flag is
     * false. Every Throwable, checked ones included, escapes unchecked through sneakyThrow.
     */
    public void ensureInitialized() {
        try {
            switch (kind) {
                case 0:
                    break;
                default:
                    StateStack stateStack = ((QueuePoller) value).stack;
                    boolean f = flag;
                    // Used only as the start of the ProtocolException message when an id has no
                    // registered key.
                    String prefix = Texts.text("");
                    if (!f) {
                        try {
                            HashMap registry = Registry.TABLE;
                            TagMap tagMap = new TagMap(4, (byte) 16);
                            tagMap.put(Key.KEY_v, Term.of(FieldA.F_s));
                            // The next eight entries hold long constants 0, 1, 2, 3, 4, 7, -1 and
                            // -2; the rest hold terms made from static fields.
                            Term term = ClientApi.ofLong(0);
                            tagMap.put(Key.KEY_w, term);
                            term = ClientApi.ofLong(1);
                            tagMap.put(Key.KEY_x, term);
                            term = ClientApi.ofLong(2);
                            tagMap.put(Key.KEY_y, term);
                            term = ClientApi.ofLong(3);
                            tagMap.put(Key.KEY_z, term);
                            term = ClientApi.ofLong(4);
                            tagMap.put(Key.KEY_A, term);
                            term = ClientApi.ofLong(7);
                            tagMap.put(Key.KEY_B, term);
                            term = ClientApi.ofLong(-1);
                            tagMap.put(Key.KEY_C, term);
                            term = ClientApi.ofLong(-2);
                            tagMap.put(Key.KEY_D, term);
                            tagMap.put(Key.KEY_E, Term.of(FieldB.b));
                            tagMap.put(Key.KEY_F, Term.of(FieldB.d));
                            tagMap.put(Key.KEY_G, Term.of(FieldB.j));
                            tagMap.put(Key.KEY_H, Term.of(FieldB.k));
                            tagMap.put(Key.KEY_I, Term.of(FieldB.n));
                            tagMap.put(Key.KEY_J, Term.of(FieldA.n));
                            tagMap.put(Key.KEY_K, Term.of(FieldB.f));
                            tagMap.put(Key.KEY_L, Term.of(FieldB.g));
                            tagMap.put(Key.KEY_M, Term.of(FieldB.h));
                            tagMap.put(Key.KEY_N, Term.of(FieldB.i));
                            tagMap.put(Key.KEY_O, Term.of(FieldA.h));
                            tagMap.put(Key.KEY_P, Term.of(FieldA.j));
                            tagMap.put(Key.KEY_R, Term.of(FieldB.o));
                            tagMap.put(Key.KEY_S, Term.of(FieldB.p));
                            tagMap.put(Key.KEY_T, Term.of(FieldB.s));
                            tagMap.put(Key.KEY_U, Term.of(FieldB.t));
                            tagMap.put(Key.KEY_V, Term.of(FieldB.u));
                            tagMap.put(Key.KEY_W, Term.of(FieldB.v));
                            tagMap.put(Key.KEY_X, Term.of(FieldA.b));
                            tagMap.put(Key.KEY_Y, Term.of(FieldA.d));
                            tagMap.put(Key.KEY_Z, Term.of(FieldA.e));
                            tagMap.put(Key.KEY_a0, Term.of(FieldA.f));
                            tagMap.put(Key.KEY_b0, Term.of(FieldA.k));
                            tagMap.put(Key.KEY_c0, Term.of(FieldA.l));
                            tagMap.put(Key.KEY_d0, Term.of(FieldA.p));
                            tagMap.put(Key.KEY_e0, Term.of(FieldA.q));
                            tagMap.put(Key.KEY_f0, Term.of(FieldA.u));
                            tagMap.put(Key.KEY_g0, Term.of(FieldA.v));
                            tagMap.put(Key.KEY_h0, Term.of(FieldC.b));
                            tagMap.put(Key.KEY_i0, Term.of(FieldC.d));
                            tagMap.put(Key.KEY_p0, Term.of(FieldC.e));
                            tagMap.put(Key.KEY_j0, Term.of(FieldC.j));
                            tagMap.put(Key.KEY_k0, Term.of(FieldC.k));
                            tagMap.put(Key.KEY_l0, Term.of(FieldC.n));
                            tagMap.put(Key.KEY_m0, Term.of(FieldC.q));
                            tagMap.put(Key.KEY_n0, Term.of(FieldB.q));
                            tagMap.put(Key.KEY_o0, Term.of(FieldC.l));
                            tagMap.put(Key.KEY_q0, Term.of(FieldB.l));
                            tagMap.put(Key.KEY_r0, Term.of(FieldC.g));
                            tagMap.put(Key.KEY_s0, Term.of(FieldC.h));
                            tagMap.put(Key.KEY_Q, Term.of(FieldA.i));
                            tagMap.put(Key.KEY_t0, Term.of(FieldC.p));
                            tagMap.put(Key.KEY_u0, Term.of(FieldA.m));
                            tagMap.put(Key.KEY_v0, Term.of(FieldC.o));
                            tagMap.put(Key.KEY_w0, Term.of(FieldA.c));
                            tagMap.put(Key.KEY_x0, Term.of(FieldC.c));
                            tagMap.put(Key.KEY_y0, Term.of(FieldB.r));
                            tagMap.put(Key.KEY_z0, Term.of(FieldC.m));
                            tagMap.put(Key.KEY_A0, Term.of(FieldB.e));
                            tagMap.put(Key.KEY_B0, Term.of(FieldC.f));
                            tagMap.put(Key.KEY_C0, Term.of(FieldA.t));
                            tagMap.put(Key.KEY_D0, Term.of(FieldB.c));
                            tagMap.put(Key.KEY_E0, Term.of(FieldC.i));
                            tagMap.put(Key.KEY_F0, Term.of(FieldA.o));
                            tagMap.put(Key.KEY_G0, Term.of(FieldB.m));
                            tagMap.put(Key.KEY_H0, Term.of(FieldA.r));
                            tagMap.put(Key.KEY_I0, Term.of(FieldA.g));
                            // Builds through buildStrict(true); collectSignals fills the same
                            // stack from a map built with build() instead.
                            ResultTable variables = tagMap.buildStrict(true);
                            // Pushes in id order from -1 down to -82, so stack order follows the
                            // registry ids and not the order of the puts above. Each of the 82 ids
                            // must map to a key, or the fill stops with a ProtocolException.
                            for (long m = -1; m >= -82; --m) {
                                Key key = (Key) registry.get(m);
                                if (key != null) {
                                    stateStack.add((Term) variables.get(key));
                                } else {
                                    // Capacity is 36 characters plus the length of the id's text,
                                    // then prefix and id are appended.
                                    throw new ProtocolException((new StringBuilder(36 + String.valueOf(m).length())).append(prefix).append(m).toString());
                                }
                            }
                            // Pads with empty terms from index 82 up to 1158, 1077 entries, so the
                            // stack holds 1159 slots in all.
                            for (int i = 82; i < 1159; i++) {
                                stateStack.add(Term.empty(null));
                            }
                        } catch (ErrorA ll) {
                            // A failure inside the term building is wrapped as a StepException
                            // with status STATUS_w.
                            throw new StepException(Status.STATUS_w, ll);
                        }
                        // Set only after the whole fill succeeded, so a thrown error leaves the
                        // flag false.
                        flag = true;
                    }
                    break;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Value must be an OfflineSignalUploader and input the open SQLiteDatabase. With the flag set,
     * the whole database file is deleted. Otherwise every stored signal is read and parsed, packed
     * with counters, timestamps and device info into logged events, and the contents table and
     * counters are then cleared. Returns null on both paths.
     */
    @Override
    public Object flushSignals(Object input) {
        OfflineSignalUploader uploader = (OfflineSignalUploader) value;
        boolean deleteOnly = flag;
        SQLiteDatabase database = (SQLiteDatabase) input;
        if (deleteOnly) {
            ((Context) uploader.context).deleteDatabase("OfflineUpload.db");
            return null;
        }
        ArrayList signals = new ArrayList();
        Cursor cursor = database.query("offline_signal_contents", new String[]{"serialized_proto_data"}, null, null,
                null, null, null);
        // Rows that fail to parse are logged and skipped, but they are still removed by the delete
        // of the whole table at the end.
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_proto_data"));
            try {
                signals.add(SignalProto.parseFrom(blob));
            } catch (InvalidProtocolException e) {
                int level = AdLogger.LEVEL;
                AdLogger.error("Unable to deserialize proto from offline signals database:");
                AdLogger.error(e.getMessage());
            }
        }
        // Closed after the loop; an exception thrown from the cursor calls inside the loop would
        // skip this close.
        cursor.close();
        Context context = (Context) uploader.context;
        ProtoBuilder eventBuilder = OfflineSignalsEvent.newBuilder();
        String packageName = context.getPackageName();
        eventBuilder.ensureMutable();
        ((OfflineSignalsEvent) eventBuilder.message).setPackageName(packageName);
        String model = Build.MODEL;
        eventBuilder.ensureMutable();
        ((OfflineSignalsEvent) eventBuilder.message).clearModel();
        // Counters are read by statistic code: 0 for failed, 1 for completed and 3 for total
        // requests, as the setters name them.
        int failedCount = OfflineSignalStats.getCount(database, 0);
        eventBuilder.ensureMutable();
        ((OfflineSignalsEvent) eventBuilder.message).setFailedCount(failedCount);
        eventBuilder.ensureMutable();
        ((OfflineSignalsEvent) eventBuilder.message).setSignals(signals);
        int completedCount = OfflineSignalStats.getCount(database, 1);
        eventBuilder.ensureMutable();
        ((OfflineSignalsEvent) eventBuilder.message).setCompletedCount(completedCount);
        int totalCount = OfflineSignalStats.getCount(database, 3);
        eventBuilder.ensureMutable();
        ((OfflineSignalsEvent) eventBuilder.message).setTotalCount(totalCount);
        long currentTimeMillis = System.currentTimeMillis();
        eventBuilder.ensureMutable();
        ((OfflineSignalsEvent) eventBuilder.message).setTimestampMs(currentTimeMillis);
        // Statistic 2 gives the last success time from the first row's value column, or 0 when no
        // row exists.
        Cursor statisticCursor = OfflineSignalStats.query(database, 2);
        long lastSuccessTime;
        if (statisticCursor.getCount() > 0) {
            statisticCursor.moveToNext();
            lastSuccessTime = statisticCursor.getLong(statisticCursor.getColumnIndexOrThrow("value"));
        } else {
            lastSuccessTime = 0L;
        }
        statisticCursor.close();
        eventBuilder.ensureMutable();
        ((OfflineSignalsEvent) eventBuilder.message).setLastSuccessTime(lastSuccessTime);
        OfflineSignalsEvent event = (OfflineSignalsEvent) eventBuilder.buildMessage();
        int size = signals.size();
        long latestTime = 0L;
        // Keeps the largest timestamp among signals of type 2. Example: type 2 signals at 5 and 9
        // and a type 1 signal at 12 give 9.
        for (int i = 0; i < size; i++) {
            SignalProto signal = (SignalProto) signals.get(i);
            if (signal.getType() == 2 && signal.getTimestamp() > latestTime) {
                latestTime = signal.getTimestamp();
            }
        }
        // Only updated when a type 2 signal exists; otherwise the stored last successful request
        // time stays as it was.
        if (latestTime != 0L) {
            ContentValues values = new ContentValues();
            values.put("value", Long.valueOf(latestTime));
            database.update("offline_signal_statistics", values, "statistic_name = 'last_successful_request_time'",
                    null);
        }
        ClearcutLogger clearcut = (ClearcutLogger) uploader.clearcut;
        // Locking the logger serializes changes to its shared builder; the change is skipped when
        // the logger is disabled, and a NullPointerException is logged rather than thrown.
        synchronized (clearcut) {
            if (clearcut.enabled) {
                try {
                    ProtoBuilder builder = clearcut.builder;
                    builder.ensureMutable();
                    ((AppEventMessage) builder.message).setOfflineSignals(event);
                } catch (NullPointerException e) {
                    App.INSTANCE.logger.error("AdMobClearcutLogger.modify", e);
                }
            }
        }
        ScreenInfo screenInfo = (ScreenInfo) uploader.screenInfo;
        ProtoBuilder deviceBuilder = DeviceInfo.newBuilder();
        int width = screenInfo.width;
        deviceBuilder.ensureMutable();
        ((DeviceInfo) deviceBuilder.message).setScreenWidth(width);
        int height = screenInfo.height;
        deviceBuilder.ensureMutable();
        ((DeviceInfo) deviceBuilder.message).setScreenHeight(height);
        // Landscape gives 0; portrait gives 2.
        int orientation = true != screenInfo.landscape ? 2 : 0;
        deviceBuilder.ensureMutable();
        ((DeviceInfo) deviceBuilder.message).setOrientation(orientation);
        DeviceInfo deviceInfo = (DeviceInfo) deviceBuilder.buildMessage();
        synchronized (clearcut) {
            if (clearcut.enabled) {
                try {
                    ProtoBuilder builder = clearcut.builder;
                    // The device settings are copied into a builder, updated, rebuilt and set
                    // back, because the built message is not changed in place.
                    ProtoBuilder settingsBuilder = (DeviceSettingsBuilder) ((AppEventMessage) builder.message).getDeviceSettings().toBuilder();
                    settingsBuilder.ensureMutable();
                    ((DeviceSettings) settingsBuilder.message).setDeviceInfo(deviceInfo);
                    builder.ensureMutable();
                    ((AppEventMessage) builder.message).setDeviceSettings((DeviceSettings) settingsBuilder.buildMessage());
                } catch (NullPointerException e) {
                    App.INSTANCE.logger.error("AdMobClearcutLogger.modify", e);
                }
            }
        }
        // Called outside the lock and whether or not the logger is enabled.
        clearcut.logEvent(10004);
        // Clears all stored signals and resets three counters; the last successful request time
        // row is left untouched.
        database.delete("offline_signal_contents", null, null);
        OfflineSignalStats.reset(database, "failed_requests");
        OfflineSignalStats.reset(database, "total_requests");
        OfflineSignalStats.reset(database, "completed_requests");
        return null;
    }

    /**
     * Only allowed before freeze; after that checkState fails. Append keeps keys sorted and sets
     * each given key to true.
     */
    public void markKey(int keyCode) {
        Preconditions2.checkState(!flag);
        ((SparseBooleanArray) value).append(keyCode, true);
    }

    /**
     * With the flag set nothing is sent. Otherwise the event goes through the BroadcastSender in
     * value, and any Throwable from that call is caught so logging never throws to the caller.
     */
    public void logResult(EventMessage2 eventToLog) {
        if (flag) {
            int errorCode = ErrorCodes.CODE;
            Log.isLoggable("BillingLogger", 5);
            return;
        }
        try {
            ((BroadcastSender) this.value).buildRequest(new RequestWrapper(eventToLog, null));
        } catch (Throwable throwable) {
            int errorCode = ErrorCodes.CODE;
            Log.isLoggable("BillingLogger", 5);
        }
    }

    /**
     * Interprets the program in the Lifecycle stream. It fills the stack if needed, checks a
     * two-part header and a fixed value, and seeds the token from the next int. From position 96
     * it then runs opcodes until the frame deque empties, returning the value of the top stack
     * slot. Recoverable step errors unwind frames; all other errors become StepException or
     * MismatchException.
     */
    public Object collectSignals(Optional e)
            throws MismatchException, StepException {
        QueuePoller poller = (QueuePoller) value;
        ObjectWrapper objectWrapper = poller.queue;
        StateStack stateStack = poller.stack;
        Lifecycle lifecycle = poller.lifecycle;

        try {
            // Same fill as ensureInitialized, inlined, but the map is built with build() rather
            // than buildStrict(true).
            boolean f = flag;
            if (f == false) {
                String prefix = Texts.text("");
                try {
                    HashMap registry = Registry.TABLE;
                    TagMap tagMap = new TagMap(
                            (byte) 16);
                    tagMap.put(Key.KEY_v, Term.of(FieldA.F_s));
                    Term term = ClientApi.ofLong(0);
                    tagMap.put(Key.KEY_w, term);
                    term = ClientApi.ofLong(1);
                    tagMap.put(Key.KEY_x, term);
                    term = ClientApi.ofLong(2);
                    tagMap.put(Key.KEY_y, term);
                    term = ClientApi.ofLong(3);
                    tagMap.put(Key.KEY_z, term);
                    term = ClientApi.ofLong(4);
                    tagMap.put(Key.KEY_A, term);
                    term = ClientApi.ofLong(7);
                    tagMap.put(Key.KEY_B, term);
                    term = ClientApi.ofLong(-1);
                    tagMap.put(Key.KEY_C, term);
                    term = ClientApi.ofLong(-2);
                    tagMap.put(Key.KEY_D, term);
                    tagMap.put(Key.KEY_E, Term.of(FieldB.b));
                    tagMap.put(Key.KEY_F, Term.of(FieldB.d));
                    tagMap.put(Key.KEY_G, Term.of(FieldB.j));
                    tagMap.put(Key.KEY_H, Term.of(FieldB.k));
                    tagMap.put(Key.KEY_I, Term.of(FieldB.n));
                    tagMap.put(Key.KEY_J, Term.of(FieldA.n));
                    tagMap.put(Key.KEY_K, Term.of(FieldB.f));
                    tagMap.put(Key.KEY_L, Term.of(FieldB.g));
                    tagMap.put(Key.KEY_M, Term.of(FieldB.h));
                    tagMap.put(Key.KEY_N, Term.of(FieldB.i));
                    tagMap.put(Key.KEY_O, Term.of(FieldA.h));
                    tagMap.put(Key.KEY_P, Term.of(FieldA.j));
                    tagMap.put(Key.KEY_R, Term.of(FieldB.o));
                    tagMap.put(Key.KEY_S, Term.of(FieldB.p));
                    tagMap.put(Key.KEY_T, Term.of(FieldB.s));
                    tagMap.put(Key.KEY_U, Term.of(FieldB.t));
                    tagMap.put(Key.KEY_V, Term.of(FieldB.u));
                    tagMap.put(Key.KEY_W, Term.of(FieldB.v));
                    tagMap.put(Key.KEY_X, Term.of(FieldA.b));
                    tagMap.put(Key.KEY_Y, Term.of(FieldA.d));
                    tagMap.put(Key.KEY_Z, Term.of(FieldA.e));
                    tagMap.put(Key.KEY_a0, Term.of(FieldA.f));
                    tagMap.put(Key.KEY_b0, Term.of(FieldA.k));
                    tagMap.put(Key.KEY_c0, Term.of(FieldA.l));
                    tagMap.put(Key.KEY_d0, Term.of(FieldA.p));
                    tagMap.put(Key.KEY_e0, Term.of(FieldA.q));
                    tagMap.put(Key.KEY_f0, Term.of(FieldA.u));
                    tagMap.put(Key.KEY_g0, Term.of(FieldA.v));
                    tagMap.put(Key.KEY_h0, Term.of(FieldC.b));
                    tagMap.put(Key.KEY_i0, Term.of(FieldC.d));
                    tagMap.put(Key.KEY_p0, Term.of(FieldC.e));
                    tagMap.put(Key.KEY_j0, Term.of(FieldC.j));
                    tagMap.put(Key.KEY_k0, Term.of(FieldC.k));
                    tagMap.put(Key.KEY_l0, Term.of(FieldC.n));
                    tagMap.put(Key.KEY_m0, Term.of(FieldC.q));
                    tagMap.put(Key.KEY_n0, Term.of(FieldB.q));
                    tagMap.put(Key.KEY_o0, Term.of(FieldC.l));
                    tagMap.put(Key.KEY_q0, Term.of(FieldB.l));
                    tagMap.put(Key.KEY_r0, Term.of(FieldC.g));
                    tagMap.put(Key.KEY_s0, Term.of(FieldC.h));
                    tagMap.put(Key.KEY_Q, Term.of(FieldA.i));
                    tagMap.put(Key.KEY_t0, Term.of(FieldC.p));
                    tagMap.put(Key.KEY_u0, Term.of(FieldA.m));
                    tagMap.put(Key.KEY_v0, Term.of(FieldC.o));
                    tagMap.put(Key.KEY_w0, Term.of(FieldA.c));
                    tagMap.put(Key.KEY_x0, Term.of(FieldC.c));
                    tagMap.put(Key.KEY_y0, Term.of(FieldB.r));
                    tagMap.put(Key.KEY_z0, Term.of(FieldC.m));
                    tagMap.put(Key.KEY_A0, Term.of(FieldB.e));
                    tagMap.put(Key.KEY_B0, Term.of(FieldC.f));
                    tagMap.put(Key.KEY_C0, Term.of(FieldA.t));
                    tagMap.put(Key.KEY_D0, Term.of(FieldB.c));
                    tagMap.put(Key.KEY_E0, Term.of(FieldC.i));
                    tagMap.put(Key.KEY_F0, Term.of(FieldA.o));
                    tagMap.put(Key.KEY_G0, Term.of(FieldB.m));
                    tagMap.put(Key.KEY_H0, Term.of(FieldA.r));
                    tagMap.put(Key.KEY_I0, Term.of(FieldA.g));
                    ResultTable variables = tagMap.build();
                    for (long m = -1; m >= -82; --m) {
                        Key key = (Key) registry.get(m);
                        if (key != null) {
                            stateStack.add((Term) variables.get(key));
                        } else {
                            throw new ProtocolException((new StringBuilder(36 + String.valueOf(m).length())).append(prefix).append(m).toString());
                        }
                    }
                    for (int i = 82; i < 1159; i++) {
                        stateStack.add(Term.empty(null));
                    }
                } catch (ErrorA ll) {
                    throw new StepException(Status.STATUS_w, ll);
                }
                flag = true;
            }

            try {
                // Rewinds to the start so the header is read from position 0 on every call.
                lifecycle.seek(0);
            } catch (ErrorC | ErrorD e2) {
                String msg = Texts.text("");
                throw new AssertionError(msg, e2);
            }

            // A plain Token is in place while the header is read; the seeded TagMap replaces it
            // only after the header checks pass.
            lifecycle.token = new Token(
                    (byte) 0);
            String prefix_1 = Texts.text("");
            String prefix_2 = Texts.text("");
            int intValue;
            try {
                intValue = lifecycle.readInt();
            } catch (ErrorD readError) {
                String msg = Texts.text("");
                throw new MismatchException(msg, readError);
            }
            // The low 16 bits hold the magic and the high 16 bits the version. Example: an int
            // whose top half is 5 yields version 5; the mask after the shift removes sign
            // extension.
            short magic = (short) (intValue & 0xFFFF);
            short version = (short) (intValue >> 16 & 0xFFFF);
            // The short is widened with its sign before the comparison, so the negative constant
            // can match.
            if (magic != -14426) {
                Short shortValue = magic;
                String s = String.format(Texts.text(""), Arrays.copyOf(new Object[]{shortValue}, 1));
                throw new MismatchException(prefix_1.concat(s));
            } else if (version != 5) {
                Short shortValue = version;
                String s = String.format(Texts.text(""), Arrays.copyOf(new Object[]{shortValue}, 1));
                throw new MismatchException(prefix_2.concat(s));
            } else {
                String prefix_5 = Texts.text("");
                int intValue2;
                try {
                    intValue2 = lifecycle.readInt();
                } catch (ErrorD readError) {
                    String msg = Texts.text("");
                    throw new MismatchException(msg, readError);
                }
                // The second header int must equal this fixed value, or a MismatchException
                // carrying the read value is thrown.
                if (intValue2 == 1182321202) {
                    try {
                        int[] values = new int[]{lifecycle.readInt()};
                        int[] codes = Codes.VALUES;
                        ErrorCallbacks errors = (ErrorCallbacks) lifecycle.errors;
                        int seed = values[0];
                        // getClass is called only to throw a NullPointerException early if no
                        // error callbacks were attached.
                        errors.getClass();
                        IntSeed intSeed = new IntSeed(seed, codes);
                        // From here on the lifecycle holds a TagMap built from the seed and the
                        // static code table.
                        lifecycle.token = new TagMap(intSeed);
                    } catch (ErrorD seedError) {
                        throw new StepException(Status.STATUS_z, seedError);
                    }
                    try {
                        // Execution starts at position 96, past the header.
                        lifecycle.seek(96);
                    } catch (ErrorC | ErrorD e2) {
                        String msg = Texts.text("");
                        throw new AssertionError(msg, e2);
                    }

                    Optional.empty();
                    e.isPresent();
                    // Two stack slots are pushed before the run and two are popped after it; the
                    // top one is the result.
                    stateStack.add(Term.empty(null));
                    stateStack.add(Term.empty(null));
                    // The first frame carries the stack signature; the loop runs until it and
                    // every frame pushed by opcodes are gone.
                    objectWrapper.pushEvent(0, 0, stateStack.signature);
                    while (!((ArrayDeque) objectWrapper.frames).isEmpty()) {
                        // Taken before the opcode is read, so an error reports where the failing
                        // instruction begins.
                        long pos = lifecycle.position();
                        Optional optional;
                        // Each failure stage stores its error kind and breaks out of the inner
                        // block, where it is wrapped in an Optional; a successful apply breaks
                        // past that wrapping.
                        step:
                        {
                            ErrorKind errorKind;
                            failed:
                            {
                                long opcode;
                                try {
                                    opcode = lifecycle.readLong();
                                } catch (ErrorD readError) {
                                    errorKind = ErrorKind.ERROR_Q;
                                    break failed;
                                }
                                Term term;
                                try {
                                    term = stateStack.lookup(opcode);
                                } catch (ErrorE lookupError) {
                                    errorKind = ErrorKind.ERROR_x;
                                    break failed;
                                }
                                Function function;
                                try {
                                    function = term.getFunction();
                                } catch (ErrorF functionError) {
                                    errorKind = ErrorKind.ERROR_y;
                                    break failed;
                                }
                                try {
                                    // An empty Optional from the function means the step
                                    // succeeded; a present one holds an ErrorKind.
                                    optional = (Optional) function.apply(poller);
                                    break step;
                                } catch (Throwable th) {
                                    // Any Throwable from the opcode function, unchecked ones
                                    // included, becomes ERROR_R.
                                    errorKind = ErrorKind.ERROR_R;
                                }
                            }
                            optional = Optional.of(errorKind);
                        }

                        if (optional.isPresent()) {
                            // Only error kinds in the recoverable set are unwound; any other
                            // aborts at once with the instruction position.
                            if (!Track.RECOVERABLE_ERRORS.contains(optional.get())) {
                                Status status = Status.STATUS_C;
                                ErrorKind errorKind = (ErrorKind) optional.get();
                                throw new StepException(status, errorKind, pos);
                            }
                            Object failure = optional.get();
                            long pos3 = lifecycle.position();
                            long frameType;
                            // Each pass reads the top frame's type and then calls poll; the loop
                            // ends after the poll made while a type 2 frame was on top. An empty
                            // frame stack or a poll error aborts with a StepException.
                            do {
                                try {
                                    frameType = objectWrapper.peekTop().type;
                                } catch (FrameStackException frameError) {
                                    throw new StepException(Status.STATUS_C, (ErrorKind) failure, pos3);
                                }
                                Optional optional2 = poller.poll();
                                // ERROR_S from poll reports the original failure; any other poll
                                // error is reported in its place.
                                if (optional2.isPresent() && optional2.get() == ErrorKind.ERROR_S) {
                                    throw new StepException(Status.STATUS_C, (ErrorKind) failure, pos3);
                                }
                                if (optional2.isPresent()) {
                                    ErrorKind errorKind_1 = (ErrorKind) optional2.get();
                                    throw new StepException(Status.STATUS_C, errorKind_1, pos3);
                                }
                            } while (frameType != 2L);
                        }
                    }
                    try {
                        // The top slot is the result and the slot beneath it is discarded.
                        Term result = stateStack.pop();
                        stateStack.pop();
                        return result.getValue();
                    } catch (ErrorE kl) {
                        throw new StepException(Status.STATUS_A, kl);
                    } catch (ErrorF ul) {
                        throw new StepException(Status.STATUS_B, ul);
                    }
                } else {
                    String s = String.format(Texts.text(""), Arrays.copyOf(new Object[]{((int) intValue2)}, 1));
                    throw new MismatchException(prefix_5.concat(s));
                }
            }
        } catch (ErrorA ll) {
            throw new StepException(Status.STATUS_x, ll);
        } catch (ErrorB il) {
            throw new StepException(Status.STATUS_y, il);
        }
    }

    /**
     * Tag 0 marks a long entry; the boolean and string variants use tags 1 and 3.
     */
    public TaggedEntry createLongEntry(String key, long value) {
        return new TaggedEntry(this, key, value, (byte) 0);
    }

    /**
     * One-shot: the first call sets the flag, and later calls to this method or to markKey fail
     * the state check.
     */
    public SparseBits freeze() {
        Preconditions2.checkState(!flag);
        flag = true;
        // The array built by markKey is passed straight into SparseBits.
        return new SparseBits((SparseBooleanArray) value);
    }

    /**
     * Same loop as collectSignals with these differences: the fill goes through ensureInitialized,
     * the caller's time is the start position, the optional argument takes the lower of the two
     * pushed slots, and the second header value and the unwind target come from computed
     * expressions.
     */
    public Object collectTimed(long time, Optional e)
            throws MismatchException, StepException {
        QueuePoller poller = (QueuePoller) value;
        ObjectWrapper objectWrapper = poller.queue;
        StateStack stateStack = poller.stack;
        Lifecycle lifecycle = poller.lifecycle;
        try {
            if (flag == false) {
                // ensureInitialized checks the flag again itself, so this test only skips a call.
                ensureInitialized();
            }
            try {
                lifecycle.seek(0);
            } catch (ErrorC | ErrorD e2) {
                String msg = Texts.text("");
                throw new AssertionError(msg, e2);
            }
            lifecycle.token = new Token(
                    (byte) 0);
            int intValue;
            try {
                intValue = lifecycle.readInt();
            } catch (ErrorD readError) {
                String msg = Texts.text("");
                throw new MismatchException(msg, readError);
            }
            short magic = (short) (intValue & 0xFFFF);
            short version = (short) (intValue >> 16 & 0xFFFF);
            if (magic != -14426) {
                Short shortValue = magic;
                String s = String.format(Texts.text(""), Arrays.copyOf(new Object[]{shortValue}, 1));
                String prefix_3 = Texts.text("");
                throw new MismatchException(prefix_3.concat(s));
            } else if (version != 5) {
                Short shortValue = version;
                String s = String.format(Texts.text(""), Arrays.copyOf(new Object[]{shortValue}, 1));
                String prefix_4 = Texts.text("");
                throw new MismatchException(prefix_4.concat(s));
            } else {
                // The array holds no elements, so the reads below throw ArrayIndexOutOfBoundsException.
                int[] ints = new int[]{};
                int part0 = ints[0];
                int part1 = ints[1];
                int part2 = ints[2];
                int part3 = ints[3];
                int part4 = ints[4];
                int part5 = ints[5];
                int part6 = ints[6];
                int expected = ints[7] % 30245415 ^ (part1 & ~part0 | part2) + (part0 & part3 | part4) - part5 + part6;
                int intValue2;
                try {
                    intValue2 = lifecycle.readInt();
                } catch (ErrorD readError) {
                    String msg_1 = Texts.text("");
                    throw new MismatchException(msg_1, readError);
                }
                if (intValue2 == expected) {
                    try {
                        int[] values = new int[]{lifecycle.readInt()};
                        int[] codes = Codes.VALUES;
                        ErrorCallbacks errors = (ErrorCallbacks) lifecycle.errors;
                        int seed = values[0];
                        errors.getClass();
                        IntSeed intSeed = new IntSeed(seed, codes);
                        lifecycle.token = new TagMap(intSeed);
                    } catch (ErrorD seedError) {
                        throw new StepException(Status.STATUS_z, seedError);
                    }
                    try {
                        // The time argument is used directly as the stream position where
                        // execution starts.
                        lifecycle.seek(time);
                    } catch (ErrorC | ErrorD e2) {
                        String msg = Texts.text("");
                        throw new AssertionError(msg, e2);
                    }
                    Optional.empty();

                    Object argument;
                    // The caller's value is pushed when present; otherwise an empty term takes its
                    // place.
                    if (e.isPresent()) {
                        argument = e.get();
                    } else {
                        argument = Term.empty(null);
                    }
                    // Values that are not already Terms are wrapped, so the stack only ever holds
                    // Terms.
                    Term wrapped = argument instanceof Term ? (Term) argument : Term.wrap(argument);
                    // The argument sits beneath the result slot; the two pops after the run match
                    // these two pushes.
                    stateStack.add(wrapped);
                    stateStack.add(Term.empty(null));
                    objectWrapper.pushEvent(0, 0, stateStack.signature);
                    while (true) {
                        // The empty-deque check runs at the top of each pass, so a program that
                        // leaves no frames returns before reading any opcode.
                        if (((ArrayDeque) objectWrapper.frames).isEmpty()) {
                            try {
                                Term result = stateStack.pop();
                                stateStack.pop();
                                return result.getValue();
                            } catch (ErrorE kl) {
                                throw new StepException(Status.STATUS_A, kl);
                            } catch (ErrorF ul) {
                                throw new StepException(Status.STATUS_B, ul);
                            }
                        }
                        long pos = lifecycle.position();
                        Optional optional;
                        step:
                        {
                            ErrorKind errorKind;
                            failed:
                            {
                                long opcode;
                                try {
                                    opcode = lifecycle.readLong();
                                } catch (ErrorD readError) {
                                    errorKind = ErrorKind.ERROR_Q;
                                    break failed;
                                }
                                Term term;
                                try {
                                    term = stateStack.lookup(opcode);
                                } catch (ErrorE lookupError) {
                                    errorKind = ErrorKind.ERROR_x;
                                    break failed;
                                }
                                Function function;
                                try {
                                    function = term.getFunction();
                                } catch (ErrorF functionError) {
                                    errorKind = ErrorKind.ERROR_y;
                                    break failed;
                                }
                                try {
                                    optional = (Optional) function.apply(poller);
                                    break step;
                                } catch (Throwable th) {
                                    errorKind = ErrorKind.ERROR_R;
                                }
                            }
                            optional = Optional.of(errorKind);
                        }

                        // An empty Optional means the step succeeded, so the next opcode is read.
                        if (!optional.isPresent()) {
                            continue;
                        }

                        if (!Track.RECOVERABLE_ERRORS.contains(optional.get())) {
                            Status status = Status.STATUS_C;
                            ErrorKind errorKind = (ErrorKind) optional.get();
                            throw new StepException(status, errorKind, pos);
                        }

                        Object failure_1 = optional.get();
                        // The array holds no elements, so the reads below throw ArrayIndexOutOfBoundsException.
                        long[] longs_1 = new long[]{};
                        long a1 = longs_1[0];
                        long b1 = longs_1[1];
                        long c1 = longs_1[2];
                        long d1 = longs_1[3];
                        long f1 = longs_1[4];
                        long g1 = longs_1[5];
                        long h1 = longs_1[6];
                        long e1 = longs_1[7];
                        long combined = (~a1 & b1 | c1) + (a1 & d1 | f1) - g1 + h1;
                        long remainder = e1 % 988992210L;
                        long pos3 = lifecycle.position();
                        long frameType;
                        do {
                            try {
                                frameType = objectWrapper.peekTop().type;
                            } catch (FrameStackException frameError) {
                                throw new StepException(Status.STATUS_C, (ErrorKind) failure_1, pos3);
                            }
                            Optional optional2 = poller.poll();
                            if (optional2.isPresent() && optional2.get() == ErrorKind.ERROR_S) {
                                throw new StepException(Status.STATUS_C, (ErrorKind) failure_1, pos3);
                            }
                            if (optional2.isPresent()) {
                                ErrorKind errorKind_1 = (ErrorKind) optional2.get();
                                throw new StepException(Status.STATUS_C, errorKind_1, pos3);
                            }
                        } while (frameType != (combined ^ remainder));
                    }
                } else {
                    String s = String.format(Texts.text(""), Arrays.copyOf(new Object[]{intValue2}, 1));
                    String prefix_7 = Texts.text("");
                    throw new MismatchException(prefix_7.concat(s));
                }
            }
        } catch (ErrorA ll) {
            throw new StepException(Status.STATUS_x, ll);
        } catch (ErrorB il) {
            throw new StepException(Status.STATUS_y, il);
        }
    }

    /**
     * Value must be a ReportState. Nothing is sent when its consent state is restricted. Otherwise
     * ad types, network state, a count and a network type are read from the bundle, put into an
     * AdRequestEvent and submitted as a NetworkTask together with this and the flag.
     */
    @Override
    public void handleBundle(Object bundle) {
        ReportState reportState = (ReportState) value;
        Bundle bundle2 = (Bundle) bundle;
        if (((ConsentState) reportState.consent).isRestricted()) {
            return;
        }
        Object obj = bundle2.get("ad_types");
        List unmodifiableList;
        // Accepts ad_types as a List or as a String array, keeping only String entries; any other
        // type or a missing key gives an empty list.
        if (obj instanceof List) {
            List list = (List) obj;
            List arrayList = new ArrayList(list.size());
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Object item = it.next();
                if (item instanceof String) {
                    arrayList.add((String) item);
                }
            }
            unmodifiableList = Collections.unmodifiableList(arrayList);
        } else {
            if (obj instanceof String[]) {
                String[] strArr = (String[]) obj;
                unmodifiableList = new ArrayList(strArr.length);
                for (Object obj2 : strArr) {
                    // The instanceof test also drops null entries, so the switch below never sees
                    // a null.
                    if (obj2 instanceof String) {
                        unmodifiableList.add((String) obj2);
                    }
                }
                unmodifiableList = Collections.unmodifiableList(unmodifiableList);
            } else {
                unmodifiableList = Collections.emptyList();
            }
        }

        List arrayList3 = new ArrayList();
        Iterator it3 = unmodifiableList.iterator();
        while (it3.hasNext()) {
            AdFormat format;
            // Exact, case-sensitive names; any other string maps to the unspecified format, so the
            // output list is always as long as the input list.
            switch ((String) it3.next()) {
                case "banner":
                    format = AdFormat.BANNER;
                    break;
                case "interstitial":
                    format = AdFormat.INTERSTITIAL;
                    break;
                case "native":
                    format = AdFormat.NATIVE_APP_INSTALL;
                    break;
                case "rewarded":
                    format = AdFormat.REWARD_BASED_VIDEO_AD;
                    break;
                default:
                    format = AdFormat.AD_FORMAT_TYPE_UNSPECIFIED;
                    break;
            }
            arrayList3.add(format);
        }
        // A missing active_network_state reads as -1, and codes absent from the lookup table fall
        // back to UNSPECIFIED.
        int networkStateCode = Bundles.getBundle(Bundles.getBundle(bundle2, "device"), "network").getInt("active_network_state", -1);
        NetworkState networkState = (NetworkState) ReportState.NETWORK_STATES.get(networkStateCode, NetworkState.UNSPECIFIED);
        ProtoBuilder eventBuilder = AdRequestEvent.newBuilder();
        // A missing cnt reads as -2, which takes the default case: mode 1 and count kind 1.
        int count = bundle2.getInt("cnt", -2);
        int networkType = bundle2.getInt("", 0);
        // Exactly -1 switches to mode 2 and leaves both count fields unset on the event.
        if (count == -1) {
            reportState.mode = 2;
        } else {
            reportState.mode = 1;
            // Count 0 gives kind 2, count 1 gives kind 3, and every other value, negative ones
            // included, gives kind 1.
            switch (count) {
                case 0:
                    eventBuilder.ensureMutable();
                    ((AdRequestEvent) eventBuilder.message).setCountKind(2);
                    break;
                case 1:
                    eventBuilder.ensureMutable();
                    ((AdRequestEvent) eventBuilder.message).setCountKind(3);
                    break;
                default:
                    eventBuilder.ensureMutable();
                    ((AdRequestEvent) eventBuilder.message).setCountKind(1);
                    break;
            }

            int category;
            // Example: type 13 gives category 4, type 1 gives 2, and the default 0 for a missing
            // key gives 1.
            switch (networkType) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    category = 2;
                    break;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    category = 3;
                    break;
                case 13:
                    category = 4;
                    break;
                default:
                    category = 1;
                    break;
            }
            eventBuilder.ensureMutable();
            ((AdRequestEvent) eventBuilder.message).setCountCategory(category);
        }

        AdRequestEvent requestEvent = (AdRequestEvent) eventBuilder.buildMessage();
        boolean booleanValue = flag;
        // The task gets this instance and the current flag, along with the formats, the built
        // event and the network state.
        NetworkTask networkTask = new NetworkTask(this, booleanValue, arrayList3, requestEvent, networkState);
        ((ServiceTask) reportState.serviceTask).execute(networkTask);
    }

    public TaggedEntry createBooleanEntry(String key, boolean value) {
        return new TaggedEntry(this, key, value, (byte) 1);
    }

    public TaggedEntry createStringEntry(String key, String value) {
        return new TaggedEntry(this, key, value, (byte) 3);
    }

    @Override
    public boolean onMenuOpened(MenuBuilder menu) {
        ((MenuHost) value).callback.onMenuOpened(108, menu);
        return true;
    }

    /**
     * The cast to the type variable is erased at run time, so any Throwable, checked ones
     * included, is thrown as is; the return type lets callers write throw sneakyThrow(th).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
