package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of the log upload endpoint: value is how long to wait before the next request, in
 * milliseconds (nextRequestWaitMillis, 0 when absent).
 */
public final class LogResponse {
    public final long value;

    public LogResponse(long value) {
        this.value = value;
    }

    public static LogResponse parse(Reader reader) throws IOException {
        StringWriter text = new StringWriter();
        char[] buffer = new char[2048];
        int n;
        while ((n = reader.read(buffer)) != -1) {
            text.write(buffer, 0, n);
        }
        try {
            JSONObject object = new JSONObject(text.toString());
            // The value may be sent as a number or as a decimal string.
            Object wait = object.opt("nextRequestWaitMillis");
            long millis = wait == null ? 0L : Long.parseLong(String.valueOf(wait));
            return new LogResponse(millis);
        } catch (JSONException | NumberFormatException e) {
            throw new IOException("Invalid log response", e);
        }
    }
}
