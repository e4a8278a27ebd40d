/*
 * Groups a request, its JSON object and a callback into one immutable value; EMPTY is a shared
 * MultiTypeSerializer built with (byte) 1.
 */
package unnamed;

import org.json.JSONObject;

public final class ResponseHolder {
    public static final MultiTypeSerializer EMPTY = new MultiTypeSerializer((byte) 1);
    public final lz4 request;
    public final JSONObject json;
    public final z74 callback;

    public ResponseHolder(lz4 request, JSONObject json, z74 callback) {
        this.request = request;
        this.json = json;
        this.callback = callback;
    }
}
