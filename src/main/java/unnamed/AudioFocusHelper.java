/*
 * Tracks audio focus for one player through a small byte state and a volume multiplier.
 * setAudioAttributes turns focus handling on or off, and requestFocus then asks the AudioManager
 * for focus. That request is built once and reused, and requestFocus returns -1, 0 or 1 to the
 * caller. abandonFocus and release give focus back. Every state change goes through setState,
 * which sets the multiplier to 0.2 only in state 4 and sends event 34 to the player whenever the
 * multiplier changes. The AudioManager is read from the supplier built in the constructor, and the
 * focus request is built with a Handler on the given looper.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public final class AudioFocusHelper {
    public final MemoizedSupplier audioManagerProvider;
    public final Handler handler;
    public PlaybackOwner player;
    public FocusRequestHolder focusRequest;
    public AudioRouteConfig audioAttributes;
    /**
     * Starts at 1.0, matching what setState gives for every state except 4, so the first move to a
     * state other than 4 sends no event.
     */
    public float volumeMultiplier = 1.0f;
    public int focusGain;
    public byte focusState;

    public AudioFocusHelper(Context context, Looper looper, PlaybackOwner player) {
        this.audioManagerProvider = SupplierUtils.memoize(new AudioManagerFactory(context));
        this.player = player;
        this.handler = new Handler(looper);
        this.focusState = 0;
    }

    public final void setAudioAttributes(AudioRouteConfig audioRouteConfig) {
        if (!Objects.equals(this.audioAttributes, audioRouteConfig)) {
            this.audioAttributes = audioRouteConfig;
            // Passing the same config again does nothing because of the equals check. A non-null
            // config sets focusGain to 1, and null sets it to 0, which sends every later
            // requestFocus down the abandon path.
            this.focusGain = audioRouteConfig == null ? 0 : 1;
        }
    }

    public final int requestFocus(int playerCommand, boolean loading) {
        // With command 1, or with no attributes set, the code skips to the end: it abandons any
        // held focus, moves to state 0 and returns 1.
        if (playerCommand != 1 && this.focusGain == 1) {
            byte b = this.focusState;
            if (loading) {
                // State 2 means focus is already held, so 1 is returned without asking the
                // AudioManager again.
                if (b != 2) {
                    // The holder is created once and reused. Its listener points back at this
                    // helper, and the attributes cannot be null here because focusGain is 1 only
                    // when they were set.
                    if (this.focusRequest == null) {
                        AudioRouteConfig defaultConfig = AudioRouteConfig.DEFAULT;
                        AudioRouteConfig audioRouteConfig = this.audioAttributes;
                        Objects.requireNonNull(audioRouteConfig);
                        AudioFocusListener listener = new AudioFocusListener(this);
                        this.focusRequest = new FocusRequestHolder(listener, this.handler, audioRouteConfig);
                    }
                    AudioManager audioManager = (AudioManager) this.audioManagerProvider.get();
                    AudioFocusRequest request = this.focusRequest.request;
                    Objects.requireNonNull(request);
                    int result = audioManager.requestAudioFocus(request);
                    // 1 = granted, 2 = delayed
                    if (result != 1 && result != 2) {
                        // Any other result, for example 0, leaves the helper in state 1 and
                        // reports -1.
                        setState(1);
                        return -1;
                    }
                    setState(2);
                    return 1;
                }
                return 1;
            } else if (b == 1) {
                return -1;
            } else {
                if (b == 3) {
                    return 0;
                }
                return 1;
            }
        }
        abandonFocus();
        setState(0);
        return 1;
    }

    public final void release() {
        // The player is cleared before setState, so the state change in release sends no event.
        this.player = null;
        abandonFocus();
        setState(0);
    }

    public final void abandonFocus() {
        byte b = this.focusState;
        // States 0 and 1 hold no focus, so only the other states reach the AudioManager, and only
        // if a request was ever built.
        if (b != 1 && b != 0) {
            FocusRequestHolder holder = this.focusRequest;
            if (holder != null) {
                AudioManager audioManager = (AudioManager) this.audioManagerProvider.get();
                AudioFocusRequest request = holder.request;
                Objects.requireNonNull(request);
                audioManager.abandonAudioFocusRequest(request);
            }
        }
    }

    public final void setState(int i) {
        if (this.focusState != i) {
            this.focusState = (byte) i;
            // Worked cases: moving from state 2 to 4 sets 0.2 and sends event 34; moving from 4 to
            // 2 sets 1.0 and sends it again; moving from 2 to 3 keeps 1.0 and sends nothing.
            float f = i == 4 ? 0.2f : 1.0f;
            if (this.volumeMultiplier != f) {
                this.volumeMultiplier = f;
                PlaybackOwner playbackOwner = this.player;
                if (playbackOwner != null) {
                    playbackOwner.eventHandler.sendEvent(34);
                }
            }
        }
    }
}
