/*
 * Holds the shared state of a frame-driven animation handler: a time provider, a lock object, a
 * list of pending callbacks, and two callback objects built around this handler. It also keeps a
 * paused flag, a duration scale (1.0 by default) and a static ThreadLocal slot.
 */
package unnamed;

import java.util.ArrayList;

public final class AnimationHandler {
    public static final ThreadLocal handlerThreadLocal = new ThreadLocal();
    public final CalendarTerm timeProvider;
    public final CompactMap lock = new CompactMap(0);
    public final ArrayList pendingCallbacks = new ArrayList();
    public final SharedHelper commitCallback = new SharedHelper(this, false);
    public final InitTask updateCallback = new InitTask(this, (byte) 1);
    public boolean paused = false;
    public float durationScale = 1.0f;
    public ActionModeCallback frameRateTracker;

    public AnimationHandler(CalendarTerm calendarTerm) {
        this.timeProvider = calendarTerm;
    }

}
