/*
 * Keeps one visibility tracker per view and registers itself as that tracker's listener. It passes
 * each visibility event to dispatch, wrapped in a HandlerWrapper. Each trackView call also resets
 * the tracker's check interval. The interval comes from a flag when both the settings and the
 * enabling flag allow it, and from ModeTask.DEFAULT_INTERVAL otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Set;
import java.util.WeakHashMap;

public final class ViewVisibilityTracker extends InsetsAnimationCallback implements VisibilityListener {
  public final WeakHashMap trackedViews = new WeakHashMap(1);
  public final Context context;
  public final AdSettings settings;

  public ViewVisibilityTracker(Context context, Set set, AdSettings settings) {
    super(set);
    this.context = context;
    this.settings = settings;
  }

  @Override
  public final synchronized void onVisibilityChanged(VisibilityEvent provider) {
    dispatch(new HandlerWrapper(provider, (byte) 10));
  }

  // Creates or reuses the tracker for the view and sets its check interval.
  public final synchronized void trackView(View view) {
    WeakHashMap trackedViews = this.trackedViews;
    ModeTask visibilityTracker = (ModeTask) trackedViews.get(view);
    // A new tracker is created, given mode 3 and stored only on the first call for a view; later
    // calls reuse it.
    if (visibilityTracker == null) {
      Context context = this.context;
      visibilityTracker = new ModeTask(context, view);
      visibilityTracker.listeners.add(this);
      visibilityTracker.setMode(3);
      trackedViews.put(view, visibilityTracker);
    }
    if (settings.useFlagInterval) {
      FlagKey flagKey = FlagConstants.INTERVAL_OVERRIDE_ENABLED;
      ServiceRegistry registry = ServiceRegistry.INSTANCE;
      if ((Boolean) registry.logger.getValue(flagKey)) {
        FlagKey flagKey2 = FlagConstants.INTERVAL_OVERRIDE_MS;
        long longValue = ((Long) registry.logger.getValue(flagKey2)).longValue();
        IntervalHolder readableSource = visibilityTracker.intervalHolder;
        // Interval writes happen under the holder's lock in both the override and the default
        // paths.
        synchronized (readableSource.lock) {
          readableSource.interval = longValue;
        }
        return;
      }
    }
    IntervalHolder readableSource = visibilityTracker.intervalHolder;
    long defaultValue = ModeTask.DEFAULT_INTERVAL;
    synchronized (readableSource.lock) {
      readableSource.interval = defaultValue;
      return;
    }
  }
}
