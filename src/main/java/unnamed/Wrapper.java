package unnamed;

/**
 * Wraps values for a tagged use (type 1: the configuration an ad view is built with). write
 * collects text written to it; d gives the first wrapped value.
 */
public class Wrapper {
    public final Object first;
    public final Object second;
    public final byte type;
    public final StringBuilder written = new StringBuilder();

    public Wrapper() {
        this(null, null, (byte) 0);
    }

    public Wrapper(Object first, Object second, byte type) {
        this.first = first;
        this.second = second;
        this.type = type;
    }

    public synchronized void write(String text) {
        written.append(text);
    }

    public Object d() {
        return first;
    }
}
