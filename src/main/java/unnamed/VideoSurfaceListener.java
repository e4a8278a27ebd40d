/*
 * Relays video surface events to the renderer. Rendered frames go to its optional frame callback,
 * and readiness goes to its session's handler as a timestamped event. Surface removal updates its
 * frame counters.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

/**
 * Forwards video surface callbacks to a {@link VideoRenderer}.
 */
public final class VideoSurfaceListener implements VideoSurfaceCallback{

    public final VideoRenderer renderer;

    public VideoSurfaceListener(VideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onVideoFrameRendered() {
        // The callback may be null; it is read once into a local before the check.
        VideoFrameCallback p = renderer.frameCallback;
        if (p != null) p.onFrame();
    }

    /** Only notifies readiness when a surface is set; it does not attach the surface. */
    @Override
    public void onSurfaceReady() {
        Surface surface = renderer.surface;
        // With no surface, nothing is posted and surfaceReadyNotified stays unchanged.
        if (surface == null) return;
        SessionTask mSession = renderer.session;
        Handler mHandler = mSession.handler;

        if (mHandler != null) {
            // The timestamp is taken here, before posting, so the event carries the time of the
            // callback rather than the time it is handled.
            long elapsedRealtimeMs = SystemClock.elapsedRealtime();
            mHandler.post(new SurfaceRenderedEvent(mSession, surface, elapsedRealtimeMs));
        }
        // The flag is set even when the session has no handler and no event was posted.
        renderer.surfaceReadyNotified = true;
    }

    @Override
    public void onSurfaceRemoved() {
        // The counters change only while a surface is attached.
        if (renderer.surface != null) renderer.updateFrameCounters(0,1);
    }


}
