package unnamed;

import android.database.Cursor;
import android.net.Uri;

/** Queries the thumbnail rows of a media Uri. */
public interface ThumbnailQuery {
    Cursor r(Uri uri);
}
