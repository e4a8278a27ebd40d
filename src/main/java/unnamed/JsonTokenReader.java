/*
 * Collects everything its Reader still has to give into one String, reading 1024 characters at a
 * time.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

/** A source of JSON text. */
public class JsonTokenReader {
    public final Reader reader;

    public JsonTokenReader(Reader reader) {
        this.reader = reader;
    }

    /** All remaining text. */
    public String readAll() throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[1024];
        int n;
        // The loop stops only at end of stream; an empty source returns an empty string.
        while ((n = reader.read(buf)) != -1) {
            sb.append(buf, 0, n);
        }
        return sb.toString();
    }
}
