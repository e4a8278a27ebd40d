package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects request headers: header name to a list of header factories. copyOnModify is set while
 * headers is shared with a built RequestHeaders, so the next change copies it first.
 */
public final class HeaderMapBuilder {
    public Map<String, List> headers = new HashMap<>();
    public boolean copyOnModify = true;

    public RequestHeaders build() {
        copyOnModify = true;
        return new RequestHeaders(headers);
    }
}
