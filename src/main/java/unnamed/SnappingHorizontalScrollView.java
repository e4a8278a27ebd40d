/*
 * Abstract horizontal scroll view that also listens for adapter item selection; concrete
 * subclasses must supply the selection handlers.
 */
package unnamed;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;

public abstract class SnappingHorizontalScrollView extends HorizontalScrollView implements AdapterView.OnItemSelectedListener {
    protected SnappingHorizontalScrollView(Context context) {
        super(context);
    }
}
