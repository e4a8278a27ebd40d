package unnamed;

import android.media.AudioDeviceInfo;

public final class AudioRouteState {
    public final Frame host;
    public AudioRouteConfig config;
    public int volume;
    public int deviceId;
    public AudioDeviceInfo device;
    // The audio capabilities of the current route (null until known)
    public AudioRouteFactory capabilities;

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
}
