package unnamed;

import android.os.Bundle;

/**
 * Receives content committed by an input method; applyDescription refreshes the description
 * of the view it serves.
 */
public interface CommitContentCallback {
    boolean performAction(ClipBuilderApi31 content, int flags, Bundle extras);

    void applyDescription();
}
