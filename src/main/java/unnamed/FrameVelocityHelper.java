/*
 * Sets a view's frame content velocity, silently ignoring any LinkageError such as a missing
 * method.
 */
package unnamed;

import android.view.View;

public abstract class FrameVelocityHelper {
    public static void setFrameVelocity(View view, float velocity) {
        try {
            view.setFrameContentVelocity(velocity);
        } catch (LinkageError unused) {
        }
    }
}
