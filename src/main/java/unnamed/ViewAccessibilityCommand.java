package unnamed;

import android.view.View;

/** An accessibility command performed on a view; true when it was handled. */
public interface ViewAccessibilityCommand {
    boolean c(View view);
}
