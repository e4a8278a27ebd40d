/*
 * Detects a stall while the player is in state 2 with playWhenReady set. Each call to evaluate
 * compares the current period, ad indexes, position and buffered amount with the snapshot from the
 * last change. A change, or the first call while watching, stores a new snapshot and schedules
 * message 1 on the owner's message pool ten minutes later. Ten minutes without change reports a
 * playback failure with code 1003. Leaving the watched state clears the pending flag and the
 * message.
 */
package unnamed;

import android.os.SystemClock;

public final class RetryScheduler2 {
    public final Encoder owner;
    public long lastBufferedPosition;
    public long lastPosition;
    public boolean hasPending;
    public long startTime;
    public Object lastItem;
    public int lastIndex;
    public int lastWindow;

    public RetryScheduler2(Encoder encoder) {
        this.owner = encoder;
    }

    public final void evaluate() {
        Encoder encoder = owner;
        PlaybackController player = (PlaybackController) encoder.player;
        PlayerMessagePool messagePool = (PlayerMessagePool) encoder.messages;
        // Only state 2 with playWhenReady true and suppression reason 0 is watched; any other
        // combination removes the pending message and stops tracking.
        if (player.getPlaybackState() != 2 || !player.getPlayWhenReady() || player.getSuppressionReason() != 0) {
            if (hasPending) {
                messagePool.removeMessages(1);
            }
            hasPending = false;
            return;
        }

        MediaTimeline timeline = player.getTimeline();
        Object obj = timeline.isEmpty() ? null : timeline.getPeriodUid(player.getCurrentPeriodIndex());
        int adGroupIndex = player.getCurrentAdGroupIndex();
        int adIndex = player.getCurrentAdIndex();
        long position = player.getCurrentPosition();
        long bufferedDuration = player.getBufferedDuration();
        // Played time since the start position, floored at 0; for example, position 5000 and start
        // 2000 give 3000.
        long max = Math.max(0L, position - player.getStartPosition());
        // Buffered duration minus played time, floored at 0; buffered 8000 with 3000 played gives
        // 5000.
        long max2 = Math.max(0L, bufferedDuration - max);
        long periodPosition = position;
        int groupIndex = adGroupIndex;
        
        // Outside an ad group (index -1), the period is loaded into the encoder's shared period
        // object and the position is offset by usToMs(0).
        if (obj != null && groupIndex == -1) {
            timeline.getPeriod(obj, (TimelinePeriod) encoder.period);
            periodPosition = position - Constants2.usToMs(0L);
            groupIndex = -1;
        }

        long elapsedRealtime = SystemClock.elapsedRealtime();
        
        // The period uid comparison is null-safe. Any field that differs, or no pending snapshot
        // yet, counts as a change and restarts the ten-minute window.
        boolean changed = !hasPending ||
                (!(obj == lastItem || (obj != null && obj.equals(lastItem))) ||
                        groupIndex != lastIndex ||
                        adIndex != lastWindow ||
                        periodPosition != lastPosition ||
                        max2 != lastBufferedPosition);

        if (changed) {
            hasPending = true;
            startTime = elapsedRealtime;
            lastItem   = obj;
            lastIndex  = groupIndex;
            lastWindow = adIndex;
            lastPosition       = periodPosition;
            lastBufferedPosition     = max2;

            messagePool.removeMessages(1);
            // 600000 ms is ten minutes. The previous message is removed first so that only one
            // stays queued.
            messagePool.handler.sendEmptyMessageDelayed(1, 600000L);
        } else if (elapsedRealtime - startTime >= 600000L) {
            // Unchanged for ten minutes: report it
            ErrorSink errorSink = (ErrorSink) encoder.errorSink;
            // The report does not reset startTime, so every later unchanged call also reports
            // until something changes.
            StuckTimeout timeout = new StuckTimeout(1, 600000);
            errorSink.target.reportError(PlaybackFailure.create(timeout, 1003));
        }
    }
}
