package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch of log events to upload.
 */
public class LogRequest {
    public final List<Object> events;

    public LogRequest(List<Object> events) {
        this.events = new ArrayList<>(events);
    }
}
