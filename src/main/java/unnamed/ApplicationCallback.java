package unnamed;

import android.net.Uri;

import java.util.Map;

public interface ApplicationCallback {

    x83[] getExtractors();

    /**
     * The default ignores uri and map and returns whatever getExtractors() returns.
     */
    default x83[] getExtractorsFor(Uri uri, Map map) {
        return getExtractors();
    }
}
