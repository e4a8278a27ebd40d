/*
 * Supplies sample extractors; the URI-aware default ignores its arguments and returns
 * getExtractors().
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface ApplicationCallback {

    SampleExtractor[] getExtractors();

    default SampleExtractor[] getExtractorsFor(Uri uri, Map map) {
        return getExtractors();
    }
}
