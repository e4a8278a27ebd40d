package unnamed;

import android.media.AudioDeviceInfo;

public final class AudioRouteState {
    public final Frame host;
    public AudioRouteConfig policy;
    public int volume;
    public int deviceId;
    public AudioDeviceInfo device;

    /**
     * Starts with the default policy, volume 0, device id -1 and no device.
     */
    public AudioRouteState(Frame frame) {
        this.host = frame;
        this.policy = AudioRouteConfig.DEFAULT;
        this.volume = 0;
        this.deviceId = -1;
    }

    /**
     * A shallow copy: the host, policy and device references are shared with the source.
     */
    public AudioRouteState(AudioRouteState state) {
        this.host = state.host;
        this.policy = state.policy;
        this.device = state.device;
        this.volume = state.volume;
        this.deviceId = state.deviceId;
    }
}
