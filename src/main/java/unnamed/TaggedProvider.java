package unnamed;

import android.view.View;

/**
 * Provides for a tagged operation on a view.
 */
public class TaggedProvider {
    public final View view;
    public final byte type;

    public TaggedProvider(View view, byte type) {
        this.view = view;
        this.type = type;
    }
}
