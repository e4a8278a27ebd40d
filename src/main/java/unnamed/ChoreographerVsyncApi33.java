/*
 * Tracks vsync timing through the Choreographer vsync callbacks available from API 33. onVsync2
 * starts listening for display changes and requests a vsync, and onVsync records the frame time
 * and the display interval. onDisplayEvent tears all of this down and resets both values.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Choreographer;

public final class ChoreographerVsyncApi33 extends VsyncDisplayListener implements Choreographer.VsyncCallback {
   public final Handler handler = Constants2.createHandler();

   public ChoreographerVsyncApi33(Choreographer choreographer, DisplayManager displayManager) {
      super(choreographer, displayManager);
   }

   @Override
   public final void onDisplayChanged(int displayId) {
      // Only display 0 re-arms the callback; removing before posting keeps a single pending
      // registration.
      if (displayId == 0) {
         this.handler.removeCallbacksAndMessages(null);
         Choreographer choreographer = this.choreographer;
         choreographer.removeVsyncCallback(this);
         choreographer.postVsyncCallback(this);
      }

   }

   @Override
   public final void onDisplayEvent() {
      this.displayManager.unregisterDisplayListener(this);
      this.handler.removeCallbacksAndMessages(null);
      this.choreographer.removeVsyncCallback(this);
      this.lastVsyncTime = -9223372036854775807L;
      this.lastDisplayTime = -9223372036854775807L;
   }

   public final void onVsync(Choreographer.FrameData data) {
      this.lastVsyncTime = data.getFrameTimeNanos();
      Choreographer.FrameTimeline[] timelines = data.getFrameTimelines();
      if (timelines.length >= 2) {
         // The interval is the gap between the first two expected presentation times, e.g.
         // 33,333,333 − 16,666,667 = 16,666,666 ns; a zero gap or fewer than two timelines stores
         // the sentinel instead.
         long interval = timelines[1].getExpectedPresentationTimeNanos() - timelines[0].getExpectedPresentationTimeNanos();
         if (interval != 0L) {
            this.lastDisplayTime = interval;
         } else {
            this.lastDisplayTime = -9223372036854775807L;
         }
      } else {
         this.lastDisplayTime = -9223372036854775807L;
      }

      Handler handler = this.handler;
      // Clearing first leaves only one DeferredTask pending, so it runs 500 ms after the latest
      // vsync.
      handler.removeCallbacksAndMessages(null);
      handler.postDelayed(new DeferredTask(this, (byte)9), 500L);
   }

   @Override
   public final void onVsync2() {
      this.displayManager.registerDisplayListener(this, Constants2.createHandler());
      Choreographer choreographer = this.choreographer;
      choreographer.removeVsyncCallback(this);
      choreographer.postVsyncCallback(this);
   }
}
