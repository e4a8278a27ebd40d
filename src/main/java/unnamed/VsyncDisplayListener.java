/*
 * Abstract display listener that holds a Choreographer, a DisplayManager and the last vsync and
 * display times; registering and unregistering are left to subclasses.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;

public abstract class VsyncDisplayListener implements DisplayManager.DisplayListener
{
    public final Choreographer choreographer;
    public final DisplayManager displayManager;
    /**
     * volatile, so a time written on one thread is seen by readers on other threads.
     */
    public volatile long lastDisplayTimeNs;
    public volatile long lastVsyncTimeNs;
    
    public VsyncDisplayListener(final Choreographer choreographer, final DisplayManager displayManager) {
        this.choreographer = choreographer;
        this.displayManager = displayManager;
        this.lastVsyncTimeNs = -9223372036854775807L;
        this.lastDisplayTimeNs = -9223372036854775807L;
    }

    public abstract void register();

    public abstract void unregister();
    
    /**
     * Added and removed events are final no-ops, so subclasses can react only through
     * onDisplayChanged.
     */
    @Override
    public final void onDisplayAdded(final int n) {
    }
    
    @Override
    public final void onDisplayRemoved(final int n) {
    }
}
