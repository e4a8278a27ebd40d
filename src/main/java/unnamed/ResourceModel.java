package unnamed;

import android.net.Uri;

/**
 * A model that names an Android resource by URI.
 */
public class ResourceModel {
    public final Uri uri;

    public ResourceModel(Uri uri) {
        this.uri = uri;
    }
}
