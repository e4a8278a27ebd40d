package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.util.Log;

public final class AudioRouteState {
    public final Frame host;
    public AudioRouteConfig config;
    public int volume;
    public int deviceId;
    public AudioDeviceInfo device;
    // The audio capabilities of the current route (null until known)
    public AudioRouteFactory capabilities;
    // The application context of the ads exception reporter (getInstance)
    public Context context;
    private static AudioRouteState reporter;

    /**
     * Starts with the default policy, volume 0, device id -1 and no device.
     */
    public AudioRouteState(Frame frame) {
        this.host = frame;
        this.config = AudioRouteConfig.DEFAULT;
        this.volume = 0;
        this.deviceId = -1;
    }

    /**
     * A shallow copy: the host, policy and device references are shared with the source.
     */
    public AudioRouteState(AudioRouteState state) {
        this.host = state.host;
        this.config = state.config;
        this.capabilities = state.capabilities;
        this.device = state.device;
        this.volume = state.volume;
        this.deviceId = state.deviceId;
    }

    /** The device audio is routed to (null for the default route). */
    public Object getRoute() {
        return device;
    }

    /** Stores the audio capabilities of the route; true when they changed. */
    public boolean update(AudioRouteFactory newCapabilities) {
        if (newCapabilities == null || newCapabilities.equals(capabilities)) {
            return false;
        }
        capabilities = newCapabilities;
        return true;
    }

    private AudioRouteState(Context context) {
        this((Frame) null);
        this.context = context;
    }

    /** The ads exception reporter of the application. */
    public static synchronized AudioRouteState getInstance(Context context) {
        if (reporter == null) {
            Context applicationContext = context.getApplicationContext();
            reporter = new AudioRouteState(applicationContext != null ? applicationContext : context);
        }
        return reporter;
    }

    /**
     * Reports a caught exception; sampling is the share of reports kept (0 to 1). With no ads
     * reporting service in the app, kept reports go to the log.
     */
    public void report(Throwable throwable, String message, float sampling) {
        if (throwable != null && Math.random() < sampling) {
            Log.w(AdLogger.TAG, "Exception in " + message, throwable);
        }
    }

    /** Reports an uncaught exception (ExceptionReportingHandler); always kept. */
    public void reportException(Throwable throwable) {
        report(throwable, "uncaught", 1.0f);
    }
}
