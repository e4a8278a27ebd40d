package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One report of key/value pairs, handed to its reporter on submit().
 */
public class Ping {
    public final PingReporter reporter;
    public final Map<String, String> values = new LinkedHashMap<>();

    public Ping(PingReporter reporter) {
        this.reporter = reporter;
    }

    public Ping put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public void submit() {
        reporter.send(this);
    }
}
