package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * Receives the metadata events of an ad view and passes them to the listener the app set, if
 * any; otherwise they are only logged.
 */
public class MetadataSink {
    public volatile MetadataSink listener;

    public void reportEvent(String name, Map<String, String> values) {
        MetadataSink target = listener;
        if (target != null) {
            target.reportEvent(name, values);
        } else {
            Log.d("MetadataSink", name + " " + values);
        }
    }
}
