/*
 * Watches a view's layout and posts an InitTask for the carousel layout manager to the view's
 * queue whenever the view's size changes.
 */
package unnamed;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutListener implements View.OnLayoutChangeListener {
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutListener(CarouselLayoutManager carouselLayoutManager) {
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a size change counts. Moving from (0,0,100,50) to (10,10,110,60) keeps width 100
        // and height 50, so nothing is posted.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            view.post(new InitTask(this.layoutManager, (byte)4));
        }

    }
}
