package unnamed;

import android.content.Context;
import android.view.View;

/** Base of the views that draw a data source themselves on the display. */
public class BaseWidgetView extends View {
    public BaseWidgetView(Context context) {
        super(context);
    }
}
