package unnamed;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * Encodes event payloads to bytes (apply), and holds the parts named by its users: the request
 * fields, the stores and the player parts.
 */
public class Encoder {
    public final int kind;
    public Object extras;
    public Object debugOptions;
    public Object appId;
    public Object debugEnabled;
    public Object language;
    public Object config;
    public Object screenInfo;
    public Object appInfo;
    public Object extraInfo;
    public Object store;
    public Object eventStore;
    public Object metricsStore;
    public Object player;
    public Object messagePool;
    public Object messages;
    public Object host;
    public Object period;
    public Object errorSink;
    /** The client-state wrapper of the shared instance (see {@link #b}). */
    public Object h;

    private static Encoder shared;

    /** The one instance of the process, made on first use. */
    public static synchronized Encoder b(Context context) {
        if (shared == null) {
            shared = new Encoder(0);
        }
        return shared;
    }

    public Encoder() {
        this(0);
    }

    public Encoder(int kind) {
        this.kind = kind;
    }

    /**
     * Bytes stay as they are, text becomes UTF-8, and other values their string form in UTF-8.
     */
    public Object apply(Object payload) {
        if (payload instanceof byte[]) {
            return payload;
        }
        return String.valueOf(payload).getBytes(StandardCharsets.UTF_8);
    }
}
