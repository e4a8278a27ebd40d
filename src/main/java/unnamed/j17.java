package unnamed;

import android.view.View;

/** An accessibility command performed on a view; true when it was handled. */
public interface j17 {
    boolean c(View view);
}
