/*
 * Single-method listener that receives a namespace, a Bundle and a string for each incoming
 * message.
 */
package unnamed;

import android.os.Bundle;

public interface BundleEventListener {
    void onMessageReceived(String namespace, Bundle bundle, String data);
}
