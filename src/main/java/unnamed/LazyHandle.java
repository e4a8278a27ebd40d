package unnamed;

/**
 * Creates its value on the first get, from the request options and settings it was given.
 */
public class LazyHandle {
    public final RequestOptions options;
    public final AdSettings settings;
    private Object value;
    private boolean created;

    public LazyHandle(RequestOptions options, AdSettings settings, Object value) {
        this.options = options;
        this.settings = settings;
        this.value = value;
        this.created = value != null;
    }

    public synchronized Object get() {
        if (!created) {
            value = new WorkRequestBuilder(options != null ? options.name : "");
            created = true;
        }
        return value;
    }
}
