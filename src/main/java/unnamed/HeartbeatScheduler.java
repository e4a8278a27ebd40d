/*
 * Watches the player's state and reports a stall when that state lasts ten minutes. When playback
 * is idle, a call cancels the pending message 4. On the first active call or on a state change, it
 * records the time and state and reposts message 4 ten minutes ahead.
 */
package unnamed;

import android.os.SystemClock;

public final class HeartbeatScheduler {

    public final Encoder dependencies;

    public boolean scheduled;
    public long lastTime;
    public int lastState;

    public HeartbeatScheduler(Encoder dependencies) {
        this.dependencies = dependencies;
    }

    public final void checkAndSchedule() {
        PlayerController player = (PlayerController) dependencies.player;
        PlayerMessagePool msgPool = (PlayerMessagePool) dependencies.messagePool;
        int currentState = player.getCurrentState();
        // An inactive player, playback state 1 or 4, or current state 0 or 1 all count as nothing
        // to watch.
        if (!player.isActive() || player.getPlaybackState() == 1 || player.getPlaybackState() == 4 || currentState == 0 || currentState == 1) {
            if (scheduled) msgPool.removeMessages(4);
            scheduled = false;
            return;
        }
        long currentTime = SystemClock.elapsedRealtime();
        if (scheduled) {
            /*
             * 変化なし
             */
            if (lastState == currentState) {
                // Reports an error (code 1003) once the same state has lasted ten minutes
                if (currentTime - lastTime >= 600000L) {
                    // lastTime is not reset here, so every later call in the same state reports
                    // the error again.
                    PlayerHost host = (PlayerHost) dependencies.host;
                    host.errorHandler.handleError(PlaybackFailure.wrap(new StalledPlaybackException(4, 600000), 1003));
                }
            } else {
                scheduled = true;
                lastTime = currentTime;
                lastState = currentState;
                msgPool.removeMessages(4);
                msgPool.handler.sendEmptyMessageDelayed(4, 600000L);
            }
        } else {
            scheduled = true;
            lastTime = currentTime;
            lastState = currentState;
            msgPool.removeMessages(4);
            msgPool.handler.sendEmptyMessageDelayed(4, 600000L);
        }
    }
}
