/*
 * Creates, once when the class loads, a measurement flag tied to the measurement content URI, true
 * by default.
 */
package unnamed;

import android.net.Uri;

public final class StopBundlingFlags {
    public static final MeasurementFlag fixStopBundlingBug;

    static {
        Uri uri = MeasurementUris.contentUri();
        fixStopBundlingBug = new TaggedValue(uri, true, true).createFlag("measurement.service.fix_stop_bundling_bug", true);
    }
}
