package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

/**
 * Keeps events until they are uploaded, and schedules their upload. Work runs on executor.
 * Events are kept in memory in the order they were persisted, each with its own id; dropped
 * events are counted by reason and log source.
 */
public class EventStore {
    public final Executor executor;
    public final BackendRegistry backendRegistry;
    public final WorkRequestBuilder scheduler;
    public final TimeSource clock;
    public final TimeSource uptimeClock;
    public StoreConfig config = StoreConfig.DEFAULT;
    public SQLiteDatabase database;
    public final ArrayList<StoredEvent> events = new ArrayList<>();
    public final HashMap<String, Long> dropped = new HashMap<>();
    private long nextId = 1;

    public EventStore(Executor executor, BackendRegistry backendRegistry, WorkRequestBuilder scheduler, TimeSource clock, TimeSource uptimeClock) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.scheduler = scheduler;
        this.clock = clock;
        this.uptimeClock = uptimeClock;
    }

    public synchronized StoredEvent persist(RequestDescriptor descriptor, EventInternal event) {
        StoredEvent stored = new StoredEvent(nextId++, descriptor, event);
        events.add(stored);
        return stored;
    }

    /**
     * Up to limit events stored for the descriptor, oldest first. The database argument is the
     * caller's open transaction; the events themselves are kept by this store.
     */
    public synchronized ArrayList<StoredEvent> loadEvents(SQLiteDatabase db, RequestDescriptor descriptor, int limit) {
        ArrayList<StoredEvent> out = new ArrayList<>();
        for (StoredEvent event : events) {
            if (out.size() >= limit) {
                break;
            }
            if (event.descriptor.equals(descriptor)) {
                out.add(event);
            }
        }
        return out;
    }

    /**
     * Counts count events of the log source as dropped for the reason.
     */
    public synchronized void recordDropped(long count, DropReason reason, String logSource) {
        String key = logSource + "/" + reason.number;
        Long previous = dropped.get(key);
        dropped.put(key, (previous == null ? 0L : previous) + count);
    }

    public SQLiteDatabase getDatabase() {
        if (database == null) {
            throw new IllegalStateException("No event database");
        }
        return database;
    }

    /**
     * The ids as an SQL list: (1,2,3).
     */
    public static String toIdList(Iterable ids) {
        StringBuilder sb = new StringBuilder("(");
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        return sb.append(')').toString();
    }
}
