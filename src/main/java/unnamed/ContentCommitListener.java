package unnamed;

import android.os.Bundle;

/**
 * Receives content the keyboard commits; returns whether it was taken.
 */
public interface ContentCommitListener {
    boolean onCommitContent(ContentInfoCompat contentInfo, int flags, Bundle options);
}
