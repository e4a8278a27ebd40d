/*
 * Callback that receives two timestamps, a Frame and a MediaFormat on each call.
 */
package unnamed;

import android.media.MediaFormat;

public interface FormatListener {
    void onFormat(long timeUs, long presentationTimeUs, Frame streamFormat, MediaFormat frameInfo);
}
