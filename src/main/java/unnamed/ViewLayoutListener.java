/*
 * Callback taking a view, its four edges, a type and an output array.
 */
package unnamed;

import android.view.View;

public interface ViewLayoutListener extends mh1 {
    void onLayout(View view, int left, int top, int right, int bottom, int type, int[] result);
}
