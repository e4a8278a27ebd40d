/*
 * Implements several callback interfaces; each callback casts the shared target and payload fields
 * to its own types, and some switch on kind to choose a branch. The callbacks handle a flow task
 * result, possibly by launching a confirmation activity, load a batch of stored events with their
 * metadata from SQLite, run a callable on an executor with a shared flag, build component or
 * device-info entries, delete events or record dropped counts, run a script, apply display-cutout
 * insets to a layout, and clear a pending key. Fields are set once at construction, so each
 * instance suits only callbacks whose casts match them.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Trace;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblavel.lockscreen.InformationDisplayActivity;
import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.ScriptableObject;

public final class DispatchAction implements TaskCompleteListener, DatabaseFunction, InsetsListener, ContextAction, FutureResolver, ComponentProvider, GuardedAction, ResultContinuation {
    /**
     * Selects the branch in callbacks that switch on it: execute2 treats 1 specially,
     * provideDeviceInfo 0 and deleteEvents 8, and every other value falls to their default branch;
     * the string constructor sets 5.
     */
    public final byte kind;
    /**
     * Primary object of a callback, cast per use: for example the messaging service or settings
     * activity, the event store, the executor, a trace name or the script arguments.
     */
    public final Object target;
    /**
     * Secondary object, also cast per use, such as the intent, request descriptor, callable,
     * component entry, id list or script.
     */
    public final Object payload;

    /**
     * The first argument becomes target and the second payload, so callers must pass them in the
     * order the chosen callback casts them.
     */
    public DispatchAction(Object object, Object object2, byte kind) {
        this.kind = kind;
        this.target = object;
        this.payload = object2;
    }

    /**
     * Stores the arguments crosswise, the string as target and the callback as payload, matching
     * the casts in removeCallback.
     */
    public DispatchAction(ActionModeCallback encoder, String string) {
        this.kind = 5;
        this.payload = encoder;
        this.target = string;
    }

    /**
     * Kind 1 passes the payload intent to the messaging service and ignores the task. Any other
     * kind goes on only if the task succeeded and reads its flow info. A no-op flow swaps in a
     * task for a null value; otherwise a dialog activity is started with the flow's confirmation
     * intent, the current system UI flags and a result receiver built from the holder's handler
     * and a new dispatcher, and the dispatcher's task is used. Either way a listener of type 13 is
     * added to the task chosen.
     */
    @Override
    public void execute2(TaskResult task) {
        byte kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 1: {
                final FirebaseMessagingService firebaseMessagingService = (FirebaseMessagingService)target;
                firebaseMessagingService.handleIntent((Intent)payload);
                return;
            }
            default: 
        }
        final SettingsActivity settingsActivity = (SettingsActivity)target;
        final HandlerHolder holder = (HandlerHolder)payload;
        final ConcurrentHashMap settingsCache = SettingsActivity.settingsCache;
        if (!task.isSuccessful()) {
            return;
        }
        FlowInfo info = (FlowInfo)task.getResult();
        FlowInfoImpl flowInfo = (FlowInfoImpl)info;
        if (flowInfo.noOp) {
            task = TaskResults.forValue(null);
        } else {
            final Intent intent = new Intent((Context)settingsActivity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", flowInfo.confirmationIntent);
            intent.putExtra("window_flags", settingsActivity.getWindow().getDecorView().getWindowSystemUiVisibility());
            final Dispatcher dispatcher = new Dispatcher();
            final Handler handler = (Handler)holder.handler;
            intent.putExtra("result_receiver", new CallbackResultReceiver(handler, dispatcher));
            settingsActivity.startActivity(intent);
            // From here the listener follows the dispatcher's task, which the result receiver was
            // built with, not the input task.
            task = dispatcher.task;
        }
        task.addCompleteListener(new Log2((byte)13));
    }

    /**
     * Loads up to config.loadBatchSize events for the descriptor's own priority first, then tops
     * up from each other priority in enum order with the same backend and extras, stopping when
     * the batch is full. Example: batch 100 and 60 found first leave 40 for the next priority; if
     * it fills those, remaining is 0 and the loop breaks. Metadata for all loaded events is then
     * read in one query and merged into the events.
     */
    @Override
    public Object apply(Object object) {
        EventStore store = (EventStore)this.target;
        RequestDescriptor descriptor = (RequestDescriptor)this.payload;
        SQLiteDatabase database = (SQLiteDatabase)object;
        StoreConfig config = store.config;
        ArrayList events = store.loadEvents(database, descriptor, config.loadBatchSize);
        for (Priority priority : Priority.values()) {
            if (priority == descriptor.priority) continue;
            int remaining = config.loadBatchSize - events.size();
            if (remaining <= 0) {
                break;
            }
            WorkRequestBuilder builder = RequestDescriptor.builder();
            builder.setBackendName(descriptor.backendName);
            if (priority == null) {
                Logger2.reportNull("Null priority");
                return null;
            }
            builder.priority = priority;
            builder.extras = descriptor.extras;
            events.addAll(store.loadEvents(database, builder.build(), remaining));
        }
        HashMap metadata = new HashMap();
        // Builds the selection from the ids with commas between them but not after the last: ids
        // 3, 7 and 9 give event_id IN (3,7,9).
        StringBuilder selection = new StringBuilder("event_id");
        selection.append(" IN (");
        for (int i = 0; i < events.size(); ++i) {
            selection.append(((StoredEvent)events.get(i)).id);
            if (i >= events.size() - 1) continue;
            selection.append(',');
        }
        selection.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null);
        try {
            // Groups metadata rows by event id, creating each id's set on its first row, so one
            // event can collect many name/value pairs.
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                Set entries = (Set)metadata.get(id);
                if (entries == null) {
                    entries = new HashSet();
                    metadata.put(id, entries);
                }
                entries.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        }
        finally {
            // Closes the cursor even if reading a row throws.
            cursor.close();
        }
        // Rebuilds, in place, only events that got metadata; the list keeps its order and events
        // with no rows stay as loaded.
        ListIterator iterator = events.listIterator();
        while (iterator.hasNext()) {
            StoredEvent event = (StoredEvent)iterator.next();
            long id = event.id;
            if (!metadata.containsKey(id)) continue;
            EventDataBuilder eventBuilder = event.data.toBuilder();
            for (MetadataEntry entry : (Set<MetadataEntry>)metadata.get(id)) {
                eventBuilder.addMetadata(entry.name, entry.value);
            }
            iterator.set(new StoredEvent(id, event.descriptor, eventBuilder.build()));
        }
        return events;
    }

    /**
     * Shares one flag between a listener on the completer's future and the runnable given to the
     * executor; the listener runs inline and is added only when the completer has a future.
     * Returns the resolver tag.
     */
    @Override
    public Object fetchData(FutureCompleter completer) {
        Executor executor = (Executor)this.target;
        Callable2 callable = (Callable2)this.payload;
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        FlagRunnable cancelTask = new FlagRunnable(atomicBoolean, (byte)1);
        ListenableResult future = completer.future;
        if (future != null) {
            future.addListener(cancelTask, InlineExecutor.INSTANCE);
        }
        executor.execute(new CompleterRunnable(atomicBoolean, completer, callable, (byte)1));
        return ResolverTag.VALUE;
    }

    /**
     * Kind 0 asks the entry's factory for the object inside a trace section named by target; the
     * finally block ends the section even if the factory throws. Any other kind builds a version
     * entry named by target whose value depends on the payload's type: 25 gives the target SDK, 26
     * the minimum SDK, 27 the first matching feature in the order tv, watch, auto, embedded.
     */
    @Override
    public Object provideDeviceInfo(BroadcastSender broadcastSender) {
        byte kind = this.kind;
        Object payload = this.payload;
        String target = (String)this.target;
        switch (kind) {
            case 0: {
                ComponentEntry entry = (ComponentEntry)payload;
                try {
                    Trace.beginSection(target);
                    return entry.factory.provideDeviceInfo(broadcastSender);
                }
                finally {
                    Trace.endSection();
                }
            }
            default: {
                Logger2 logger2 = (Logger2)payload;
                Context context = (Context)broadcastSender.resolve(Context.class);
                byte type = logger2.type;
                // Starts empty so the entry always gets a non-null value, for example when no
                // form-factor feature matches, application info is null or no installer is
                // recorded.
                String value = "";
                switch (type) {
                    case 25: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                        break;
                    }
                    case 26: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.minSdkVersion);
                        }
                        break;
                    }
                    case 27: {
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                        }
                        break;
                    }
                    default: {
                        // Any type other than 25 to 27 reads the installer package name. It is
                        // made safe (spaces and slashes become underscores) only when present.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            value = installerPackageName.replace(' ', '_').replace('/', '_');
                        }
                        break;
                    }
                }
                return new VersionEntry(target, value);
            }
        }
    }

    /**
     * Kind 8 deletes the events whose ids are in the payload in one statement, skipping the
     * statement when there are none. Any other kind reads the payload as a map from key to count
     * and records each count on the metrics store as dropped for that key with the invalid-payload
     * reason. Both return null.
     */
    @Override
    public Object deleteEvents() {
        byte kind = this.kind;
        Object payload = this.payload;
        Encoder encoder = (Encoder)this.target;
        switch (kind) {
            case 8: {
                Iterable ids = (Iterable)payload;
                EventStore store = (EventStore)encoder.eventStore;
                if (ids.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in ".concat(EventStore.toIdList(ids));
                    store.getDatabase().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                for (Map.Entry entry : (Set<Map.Entry>)((HashMap)payload).entrySet()) {
                    EventStore store = (EventStore)encoder.metricsStore;
                    // The count is held as an Integer and widened to long for recording.
                    long count = ((Integer)entry.getValue()).intValue();
                    String key = (String)entry.getKey();
                    store.recordDropped(count, DropReason.INVALID_PAYLOD, key);
                }
                return null;
            }
        }
    }

    @Override
    public Object run(org.mozilla.javascript.Context context) {
        // Runs the script with the arguments bound as "arguments" in the global scope.
        String[] args = (String[])this.target;
        ScriptableObject global = ScriptRuntime.getGlobal(context);
        Object[] argsCopy = new Object[args.length];
        System.arraycopy(args, 0, argsCopy, 0, args.length);
        // DONTENUM keeps the property out of enumeration of the global object; it is defined
        // before exec so the script can read it.
        global.defineProperty("arguments", context.newArray(global, argsCopy), ScriptableObject.DONTENUM);
        ((Script)this.payload).exec(context, global);
        return null;
    }

    /**
     * Adjusts buttons, header padding and row paddings to the display cutout, then reports the
     * insets as consumed. A top cutout takes priority; a side cutout is handled only when the top
     * inset is 0; with no cutout the button and activity fields keep their earlier values and only
     * the rows are repadded.
     */
    @Override
    public WindowInsets2 onApplyInsets(View view, WindowInsets2 windowInsets2) {
        InformationDisplayActivity activity = (InformationDisplayActivity)this.target;
        View content = (View)this.payload;
        ConcurrentHashMap locationStatus = InformationDisplayActivity.locationStatus;
        // insets of the display cutout
        Insets2 cutout = windowInsets2.impl.getInsetsForType(128);
        // Margin is 20dp in pixels. At density 2.0 it is
        // 40 px and the half margin is 20.
        int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, activity.getResources().getDisplayMetrics());
        View leftLayout = (ConstraintLayout)activity.findViewById(R.id.leftLayout);
        int[] startIds = new int[]{R.id.textView, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6,
                R.id.textView7, R.id.textView8, R.id.textView9, R.id.textView10, R.id.textView11, R.id.textView12};
        int[] endIds = new int[]{R.id.textView13, R.id.textView14, R.id.textView15, R.id.textView16, R.id.textView17,
                R.id.textView18, R.id.textView19, R.id.textView20, R.id.textView21, R.id.textView22, R.id.textView23,
                R.id.textView24};
        int top = cutout.top;
        int right = cutout.right;
        int left = cutout.left;
        // Top cutout: the left layout is pushed down by the inset and buttons sit half a margin
        // below it. Example: margin 40 and top 80 give a top margin of 100. extraPadding and
        // retryCount are reset to 0.
        if (top > 0) {
            leftLayout.setPadding(0, top, 0, 0);
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams)activity.backButton.getLayoutParams();
            layoutParams.setMarginStart(margin);
            int topMargin = margin / 2 + top;
            layoutParams.topMargin = topMargin;
            activity.backButton.setLayoutParams(layoutParams);
            layoutParams = (ConstraintLayout.LayoutParams)activity.reloadButton.getLayoutParams();
            layoutParams.setMarginEnd(margin);
            layoutParams.topMargin = topMargin;
            activity.reloadButton.setLayoutParams(layoutParams);
            if (activity.adjustTopEndActionButton != null) {
                layoutParams = (ConstraintLayout.LayoutParams)activity.adjustTopEndActionButton.getLayoutParams();
                layoutParams.setMarginEnd(margin);
                layoutParams.topMargin = topMargin;
                activity.adjustTopEndActionButton.setLayoutParams(layoutParams);
            }
            if (activity.adjustBottomStartActionButton != null) {
                layoutParams = (ConstraintLayout.LayoutParams)activity.adjustBottomStartActionButton.getLayoutParams();
                layoutParams.setMarginStart(margin);
                layoutParams.bottomMargin = margin;
                activity.adjustBottomStartActionButton.setLayoutParams(layoutParams);
            }
            activity.extraPadding = 0;
            activity.retryCount = 0;
        } else if (left > 0 || right > 0) {
            leftLayout.setPadding(0, 0, 0, 0);
            activity.retryCount = Math.max(left, right);
            if ("2_col_flex".equals(activity.layoutMode)) {
                activity.extraPadding = 0;
            } else {
                activity.extraPadding = activity.retryCount;
            }
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams)activity.backButton.getLayoutParams();
            layoutParams.setMarginStart(activity.retryCount + margin / 2);
            layoutParams.topMargin = margin;
            activity.backButton.setLayoutParams(layoutParams);
            layoutParams = (ConstraintLayout.LayoutParams)activity.reloadButton.getLayoutParams();
            layoutParams.setMarginEnd(activity.retryCount + margin / 2);
            layoutParams.topMargin = margin;
            activity.reloadButton.setLayoutParams(layoutParams);
            if (activity.adjustTopEndActionButton != null) {
                layoutParams = (ConstraintLayout.LayoutParams)activity.adjustTopEndActionButton.getLayoutParams();
                layoutParams.setMarginEnd(activity.retryCount + margin / 2);
                layoutParams.topMargin = margin;
                activity.adjustTopEndActionButton.setLayoutParams(layoutParams);
            }
            if (activity.adjustBottomStartActionButton != null) {
                layoutParams = (ConstraintLayout.LayoutParams)activity.adjustBottomStartActionButton.getLayoutParams();
                layoutParams.setMarginStart(margin / 2 + activity.retryCount);
                layoutParams.bottomMargin = margin;
                activity.adjustBottomStartActionButton.setLayoutParams(layoutParams);
            }
        }
        // Walks the 12 row pairs by index, so startIds and endIds must stay the same length and in
        // matching order.
        for (int index = 0; index < 12; ++index) {
            int startId = startIds[index];
            int endId = endIds[index];
            ViewSwitcher switcher = (ViewSwitcher)content.findViewById(startId);
            View startView;
            if (switcher != null) {
                // The start view is the switcher's child tagged TextView when child 0 shows;
                // otherwise a clock layout, or a calendar layout if no clock is found. Rows
                // without a switcher are skipped.
                if (switcher.getDisplayedChild() == 0) {
                    startView = switcher.findViewWithTag("TextView");
                } else {
                    startView = switcher.findViewWithTag("ClockLayout");
                    if (startView == null) {
                        startView = switcher.findViewWithTag("CalendarLayout");
                    }
                }
            } else {
                startView = null;
            }
            View endView = content.findViewById(endId);
            if (startView != null) {
                // A visible end view takes the right padding.
                // Otherwise the start view takes both sides. The end view copies its top and
                // bottom padding from the start view.
                if (endView != null && endView.getVisibility() == View.VISIBLE) {
                    // Example: sidePadding 16 and extraPadding 60 give 76 px on the start view's
                    // left and, below, on the end view's right.
                    startView.setPadding(InformationDisplayActivity.sidePadding + activity.extraPadding, startView.getPaddingTop(), startView.getPaddingRight(), startView.getPaddingBottom());
                    endView.setPadding(endView.getPaddingLeft(), startView.getPaddingTop(), InformationDisplayActivity.sidePadding + activity.extraPadding, startView.getPaddingBottom());
                } else {
                    startView.setPadding(InformationDisplayActivity.sidePadding + activity.extraPadding, startView.getPaddingTop(), InformationDisplayActivity.sidePadding + activity.extraPadding, startView.getPaddingBottom());
                    startView.invalidate();
                }
            }
        }
        return WindowInsets2.CONSUMED;
    }

    /**
     * Removes the key from the pending map while holding the callback's lock, so removal does not
     * interleave with other code locking the same object, and returns the task unchanged.
     */
    @Override
    public Object removeCallback(TaskResult task) {
        ActionModeCallback actionModeCallback = (ActionModeCallback)this.payload;
        String key = (String)this.target;
        synchronized (actionModeCallback) {
            ((PendingMap)actionModeCallback.pending).remove(key);
            return task;
        }
    }
}
