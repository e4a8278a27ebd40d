/*
 * Creates a session object from a context, an id and an ad request config.
 */
package unnamed;

import android.content.Context;

public interface SessionFactory {
    RgbColor createSession(Context context, String id, AdRequestConfig config);
}
