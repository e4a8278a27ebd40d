package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * Content to hand to a view: the clip and its source kind, with link and extras. source also
 * carries the input method's content info when the content comes from one.
 */
public class ClipBuilderApi31 implements ClipBuilder {
    public ClipData clip;
    public int kind;
    public Uri linkUri;
    public Bundle extras;
    public Object source;

    public ClipBuilderApi31(ClipData clip, int kind) {
        this.clip = clip;
        this.kind = kind;
    }

    public ClipBuilderApi31(Object source) {
        this.source = source;
    }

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
        return new ContentInfoCompat.Builder(clip, kind).setLinkUri(linkUri).setExtras(extras).build();
    }
}
