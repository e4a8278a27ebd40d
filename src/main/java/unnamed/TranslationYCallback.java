/*
 * Keeps a view visually in place while an insets animation moves its layout. onStartAnimation
 * records the view's screen Y, onEnd measures how far it moved and offsets it back, onProgress
 * shrinks that offset toward zero, and onEndAnimation clears it. onStartAnimation must run before
 * onEnd, which must run before onProgress can use the offset.
 */
package unnamed;

import android.view.View;

import java.util.Iterator;
import java.util.List;

public final class TranslationYCallback extends InsetsAnimationCallback {
    public final View view;
    public int startY;
    public int translationY;
    /**
     * Buffer reused by getLocationOnScreen; index 1 holds the Y coordinate.
     */
    public final int[] locationOnScreen = new int[2];

    public TranslationYCallback(View view) {
        this.view = view;
    }

    @Override // unnamed.InsetsAnimationCallback
    public final void onEndAnimation(cy2 animation) {
        // Clears any leftover offset so the view rests at its layout position.
        this.view.setTranslationY(0.0f);
    }

    @Override // unnamed.InsetsAnimationCallback
    public final void onStartAnimation(cy2 animation) {
        View view = this.view;
        int[] iArr = this.locationOnScreen;
        view.getLocationOnScreen(iArr);
        this.startY = iArr[1];
    }

    @Override // unnamed.InsetsAnimationCallback
    public final WindowInsets2 onProgress(WindowInsets2 insets, List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            cy2 animation = (cy2) it.next();
            // only animations that include type 8 move the view
            if ((animation.a.getTypeMask() & 8) != 0) {
                this.view.setTranslationY(MathUtil.interpolate(animation.a.getInterpolatedProgress(), this.translationY, 0));
                break;
            }
        }
        return insets;
    }

    @Override // unnamed.InsetsAnimationCallback
    public final AnimationBounds onEnd(cy2 animation, AnimationBounds bounds) {
        View view = this.view;
        int[] iArr = this.locationOnScreen;
        view.getLocationOnScreen(iArr);
        // The offset is old Y minus new Y; e.g. start 800 and now 500 give 300, pushing the view
        // back down to where it was.
        int i = this.startY - iArr[1];
        this.translationY = i;
        view.setTranslationY(i);
        return bounds;
    }
}
