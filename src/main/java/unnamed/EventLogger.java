package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

/**
 * Collects what one ad or signal request produced (error, request and mediation details, the
 * event built for it) and logs it on send; nothing leaves the app. As a queued task (type 19)
 * it logs its event when run.
 */
public class EventLogger implements Runnable {
    public final Object event;
    public final byte type;
    public AdError error;
    public Object requestInfo;
    public Object mediationInfo;
    public Bundle attached;
    public final ArrayList<Integer> emitted = new ArrayList<>();
    public final State state = new State();

    public EventLogger() {
        this(null, (byte) 0);
    }

    public EventLogger(Object event, byte type) {
        this.event = event;
        this.type = type;
    }

    public synchronized void recordError(AdError error) {
        this.error = error;
    }

    public synchronized void recordRequest(Object requestInfo) {
        this.requestInfo = requestInfo;
    }

    public synchronized void recordMediation(Object mediationInfo) {
        this.mediationInfo = mediationInfo;
    }

    public synchronized void attach(EventLogBuilder builder) {
        this.attached = builder.build();
    }

    /**
     * Records a numbered event.
     */
    public synchronized void emit(int eventCode) {
        emitted.add(eventCode);
        Log.d("EventLogger", "event " + eventCode);
    }

    /**
     * Logs a named event with its time and details.
     */
    public void logEvent(String name, String timeKey, long time, Object... details) {
        Log.d("EventLogger", name + " " + timeKey + "=" + time + " " + java.util.Arrays.toString(details));
    }

    public synchronized void send() {
        Log.d("EventLogger", "request=" + requestInfo + " mediation=" + mediationInfo + " error=" + error + " event=" + attached);
    }

    @Override
    public void run() {
        Log.d("EventLogger", "event " + event);
    }

    /**
     * What the logger currently reports about.
     */
    public static final class State {
        public volatile Object current;
    }
}
