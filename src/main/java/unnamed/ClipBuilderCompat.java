package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * Content to hand to a view, for releases before API 31: clip, source kind (flags), link and
 * extras.
 */
public class ClipBuilderCompat implements ClipBuilder {
    public ClipData clip;
    public int flags;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void setLinkUri(Uri uri) {
        this.linkUri = uri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public ContentInfoCompat build() {
        return new ContentInfoCompat.Builder(clip, flags).setLinkUri(linkUri).setExtras(extras).build();
    }
}
