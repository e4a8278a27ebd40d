package unnamed;

import java.util.ArrayList;

/**
 * Builds request descriptors (backend name, extras, priority) and records the uploads scheduled
 * for them. As an upload request it carries the URL, API key and payload; as a description
 * builder it is named and links its parts through tail.
 */
public class WorkRequestBuilder {
    public final String name;
    public String backendName;
    public byte[] extras;
    public Priority priority;
    public Object url;
    public Object apiKey;
    public Object payload;
    public Object tail;
    public final ArrayList<Object[]> scheduled = new ArrayList<>();

    public WorkRequestBuilder(String name) {
        this.name = name;
    }

    public WorkRequestBuilder setBackendName(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        this.backendName = backendName;
        return this;
    }

    public RequestDescriptor build() {
        if (backendName == null || priority == null) {
            throw new IllegalStateException("Missing required properties:" + (backendName == null ? " backendName" : "") + (priority == null ? " priority" : ""));
        }
        return new RequestDescriptor(backendName, extras, priority);
    }

    /**
     * Records an upload of the descriptor's events (attempt number, whether to replace one
     * already scheduled). Events are not uploaded from this app.
     */
    public synchronized void setDescriptor(RequestDescriptor descriptor, int attempt, boolean force) {
        for (int i = 0; i < scheduled.size(); i++) {
            if (scheduled.get(i)[0].equals(descriptor)) {
                if (force) {
                    scheduled.set(i, new Object[]{descriptor, attempt});
                }
                return;
            }
        }
        scheduled.add(new Object[]{descriptor, attempt});
    }

    @Override
    public String toString() {
        return name;
    }
}
