package unnamed;

import android.content.Intent;

/**
 * An activity result: the code and the returned intent.
 */
public final class ActivityResultData {
    public final int resultCode;
    public final Intent data;

    public ActivityResultData(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
