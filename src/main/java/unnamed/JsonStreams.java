/*
 * Reads the reader's whole content, parses its first JSON value with JSONTokener and wraps that
 * value in a JsonNode. A JSON syntax error surfaces as an IOException with the JSONException as
 * its cause.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.IOException;

/** Parses one JSON value from a reader. */
public final class JsonStreams {
    private JsonStreams() {
    }

    public static JsonNode parse(JsonTokenReader reader) throws IOException {
        try {
            return new JsonNode(new JSONTokener(reader.readAll()).nextValue());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
