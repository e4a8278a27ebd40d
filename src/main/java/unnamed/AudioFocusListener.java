/*
 * Turns Android audio focus changes into state updates on the focus helper. When the helper has a
 * player session, it also posts a message with what 33 to that session's internal handler. Only
 * arg1 of that message differs between the gain and loss cases.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;

/**
 * Forwards audio focus changes to an {@link AudioFocusHelper}.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener{
    public final AudioFocusHelper player;

    public AudioFocusListener(AudioFocusHelper player) {
        this.player = player;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        AudioFocusHelper player = this.player;

        switch(focusChange) {
            // -3 is AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK; only the helper state changes
            // and nothing is sent to the session.
            case -3:
                player.setState(4);
                break;
            // -2 is a transient loss: the session gets arg1 0 before the state moves to 3, and
            // focus is not abandoned.
            case -2:
                PlayerSession p = player.player;
                if (p != null) {
                    Handler handler = p.internalHandler.handler;
                    // The pooled wrapper carries the Handler message; the session may be null, in
                    // which case only the state update below runs.
                    PlayerMessage message = PlayerMessagePool.obtain();
                    message.msg = handler.obtainMessage(33, 0, 0);

                    message.sendToTarget();
                }
                player.setState(3);
                break;
            // -1 is a permanent loss: the session gets arg1 -1, then focus is abandoned before the
            // state is set to 1.
            case -1:
                p = player.player;
                if (p != null) {
                    Handler handler = p.internalHandler.handler;
                    PlayerMessage message = PlayerMessagePool.obtain();
                    message.msg = handler.obtainMessage(33, -1, 0);

                    message.sendToTarget();
                }
                player.abandonFocus();
                player.setState(1);
                break;
            // 1 is a gain; here the state is set before the message is sent, the reverse of the
            // loss cases.
            case 1:
                player.setState(2);

                p = player.player;
                if (p != null) {
                    Handler handler = p.internalHandler.handler;
                    PlayerMessage message = PlayerMessagePool.obtain();
                    message.msg = handler.obtainMessage(33, 1, 0);

                    message.sendToTarget();
                }
                break;
            default:
                // The capacity is the 27-character prefix plus the digits of the value; for
                // example, focusChange 5 gives 28.
                int length = String.valueOf(focusChange).length();
                LogFormatter.log(new StringBuilder(27 + length), focusChange, "Unknown focus change type: ");
        }
    }
}
