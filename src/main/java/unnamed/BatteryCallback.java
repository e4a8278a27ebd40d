/*
 * Watches one device condition through broadcast receivers and hands its Boolean state to
 * ValueObserver listeners. The first addListener call reads the current state from a sticky
 * broadcast and registers a DispatchReceiver. Removing the last listener unregisters that
 * receiver. update compares the new value with the stored state and, on a change, notifies a
 * snapshot of the listeners, through owner.fifth when that is an Executor or otherwise on the
 * calling thread. Reads and writes of state and the listener list are guarded by the listeners
 * lock.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import java.util.ArrayList;

/**
 * Tracks one device condition from system broadcasts: kind 0 whether the device is charging,
 * 1 whether the battery is not low, 2 whether storage is not low. The receiver is registered
 * while listeners are attached; update notifies them on the owner's main-thread executor when
 * the state changes.
 */
public class BatteryCallback {
    public final Context context;
    public final BroadcastSender owner;
    public final byte kind;
    public final ArrayList<ValueObserver> listeners = new ArrayList<>();
    /**
     * Null until the first listener is added; update treats null as different from every value.
     */
    public Boolean state;
    /**
     * Non-null only between startTracking and stopTracking.
     */
    private DispatchReceiver receiver;

    public BatteryCallback(Context context, BroadcastSender owner, byte kind) {
        // Receivers are registered on the application context rather than on the context passed
        // in.
        this.context = context.getApplicationContext();
        this.owner = owner;
        this.kind = kind;
    }

    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        switch (kind) {
            case 0:
                filter.addAction(BatteryManager.ACTION_CHARGING);
                filter.addAction(BatteryManager.ACTION_DISCHARGING);
                break;
            case 1:
                filter.addAction(Intent.ACTION_BATTERY_OKAY);
                filter.addAction(Intent.ACTION_BATTERY_LOW);
                break;
            // Every kind other than 0 and 1 selects the storage actions.
            default:
                filter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
                filter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
                break;
        }
        return filter;
    }

    /**
     * The state now, read from the sticky broadcast of the condition.
     */
    public Boolean readInitialState() {
        if (kind == 2) {
            Intent intent = context.registerReceiver(null, getIntentFilter());
            // Having no sticky storage broadcast counts as not low; only a sticky
            // DEVICE_STORAGE_LOW gives false.
            return intent == null || intent.getAction() == null || !Intent.ACTION_DEVICE_STORAGE_LOW.equals(intent.getAction());
        }
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            Log.e("BatteryCallback", "getInitialState - null intent received");
            return Boolean.FALSE;
        }
        if (kind == 0) {
            int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        float level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / (float) battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Not low means above 15 percent: level 15 of scale 100 gives 0.15 and false, 16 gives
        // 0.16 and true, and an unknown status gives true at any level.
        return status == BatteryManager.BATTERY_STATUS_UNKNOWN || level > 0.15f;
    }

    public void addListener(ValueObserver listener) {
        synchronized (listeners) {
            // A listener added twice is held twice and is told each change twice.
            if (!listeners.add(listener)) {
                return;
            }
            // Only the first listener triggers the initial read and the registration; later
            // listeners just get the stored state.
            if (listeners.size() == 1) {
                state = readInitialState();
                startTracking();
            }
            listener.onValue(state);
        }
    }

    public void removeListener(ValueObserver listener) {
        synchronized (listeners) {
            // remove drops one occurrence, and the receiver stays registered until the list is
            // empty.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    private void startTracking() {
        receiver = new DispatchReceiver(this, (byte) 2);
        context.registerReceiver(receiver, getIntentFilter());
    }

    private void stopTracking() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // Not registered.
            }
            receiver = null;
        }
    }

    /**
     * Stores the new state and, when it changed, tells every listener.
     */
    public void update(Boolean newState) {
        synchronized (listeners) {
            // An unchanged value returns without notifying anyone.
            if (state != null && state.equals(newState)) {
                return;
            }
            state = newState;
            // The loop runs over the copy, so listeners added or removed later, or from within
            // onValue, do not disturb it.
            ArrayList<ValueObserver> copy = new ArrayList<>(listeners);
            Runnable notify = () -> {
                for (ValueObserver listener : copy) {
                    listener.onValue(newState);
                }
            };
            Object executor = owner != null ? owner.fifth : null;
            if (executor instanceof java.util.concurrent.Executor) {
                ((java.util.concurrent.Executor) executor).execute(notify);
            } else {
                notify.run();
            }
        }
    }
}
