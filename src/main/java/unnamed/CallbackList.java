package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The callbacks registered with a load job, each a CallbackEntry (request and executor).
 */
public class CallbackList {
    public final List<CallbackEntry> entries = new ArrayList<>();
}
