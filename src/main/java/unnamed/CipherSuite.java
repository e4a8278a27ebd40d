package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A TLS cipher suite by its Java name; INSTANCES holds the known suites by name. */
public final class CipherSuite {
    public static final Map INSTANCES = new LinkedHashMap();

    public final String javaName;

    public CipherSuite(String javaName) {
        if (javaName == null) throw new NullPointerException("javaName == null");
        this.javaName = javaName;
    }

    @Override
    public String toString() {
        return javaName;
    }
}
