/*
 * Tracks audio focus for one FocusListener. Callers set wantsFocus, paused and volume, then call
 * updateFocus, which requests transient focus on the music stream or gives it up to match that
 * state. It notifies the listener after each request or release attempt, and after every change
 * the system reports.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

// Handle audio focus
public final class AudioFocusHelper2 implements AudioManager.OnAudioFocusChangeListener {
    public final AudioManager audioManager;
    public final FocusListener listener;

    public boolean hasFocus;
    public boolean wantsFocus;

    public boolean paused;
    public float volume = 1;

    public AudioFocusHelper2(Context context, FocusListener listener) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    public final void updateFocus() {
        if (wantsFocus && !paused && volume > 0) {
            if (!hasFocus) {
                if (audioManager != null) {
                    hasFocus = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
                }
                listener.onFocusChanged();
            }
        } else if (hasFocus) {
            if (audioManager != null) {
                // hasFocus stays true only when releasing focus reports failure.
                hasFocus = audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_FAILED;
            }
            listener.onFocusChanged();
        }
    }

    @Override
    public final void onAudioFocusChange(int focuschange) {
        // The system reports gains with positive codes and losses with negative ones, so any
        // positive change counts as holding focus.
        hasFocus = focuschange > 0;
        listener.onFocusChanged();
    }
}
