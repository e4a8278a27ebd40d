/*
 * Content observer that asks an AudioRouteState to refresh on every change.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public final class SettingsObserver extends ContentObserver {
    public final AudioRouteState listener;
    public final ContentResolver resolver;
    public final Uri uri;

    public SettingsObserver(AudioRouteState audioRouteState, Handler handler, ContentResolver contentResolver, Uri uri) {
        // The handler decides which thread onChange runs on.
        super(handler);
        this.listener = audioRouteState;
        this.resolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // The selfChange flag and any changed URI are ignored, and every notification triggers a
        // full refresh.
        this.listener.refresh();
    }
}
