package unnamed;

import android.content.Intent;

/**
 * Something that can start an activity for a result.
 */
public interface ActivityStarter {
    void startActivityForResult(Intent intent, int requestCode);
}
