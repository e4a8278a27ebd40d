package unnamed;

import java.net.URL;

/**
 * The outcome of an upload (the HTTP code, a redirect target, the next request time); as a read
 * position it holds the offset and size of the sample and its crypto data.
 */
public class ReadingState {
    public final int code;
    public final URL redirect;
    public final long nextRequestMillis;
    public long offset;
    public int size;
    public Object cryptoData;

    public ReadingState(int code, URL redirect, long nextRequestMillis) {
        this.code = code;
        this.redirect = redirect;
        this.nextRequestMillis = nextRequestMillis;
    }

    public ReadingState() {
        this(0, null, 0L);
    }
}
