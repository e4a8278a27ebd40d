package unnamed;

import android.view.View;

/**
 * Binds content to a view.
 */
public interface Poster {
    void bindView(View view);
}
