package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Base of the edge-light views drawn around the screen border when a notification arrives.
 * orientation and mirrored follow the display rotation, position and reversed the edge the view
 * sits on; inset keeps strokes inside the bounds. Subclasses animate either through
 * playAnimation(count) or startAnimation(seconds).
 */
public abstract class ArcEdgeLightView extends View {
    public int orientation;
    public boolean mirrored;
    public int position;
    public boolean reversed;
    public int inset = 8;

    public ArcEdgeLightView(Context context) {
        super(context);
    }

    public abstract boolean isAnimating();

    public abstract void stopAnimation();

    public abstract void setColor(int color);

    public abstract void setTopArcRatio(float ratio);

    public abstract void setBottomArcRatio(float ratio);

    public void setArcRatios(float top, float bottom) {
        setTopArcRatio(top);
        setBottomArcRatio(bottom);
    }

    public void setOrientation(int orientation, boolean mirrored) {
        this.orientation = orientation;
        this.mirrored = mirrored;
        invalidate();
    }

    public void setPosition(int position, boolean reversed) {
        this.position = position;
        this.reversed = reversed;
        invalidate();
    }

    /**
     * Plays the light for about count seconds; views that animate by time override
     * startAnimation instead.
     */
    public void playAnimation(int count) {
        invalidate();
    }

    /**
     * Shows the light for durationSeconds.
     */
    public void startAnimation(int durationSeconds) {
        playAnimation(durationSeconds);
    }

    /**
     * Ends the light at once (the notification that started it was removed).
     */
    public void stop() {
        stopAnimation();
        invalidate();
    }
}
