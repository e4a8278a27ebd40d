package unnamed;

import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The connection to the LMD service. Connection events and the calls waiting for the service
 * run in order on one executor; binder is the service while connected.
 */
public class LmdConnectionManager {
    public final Object logger = new FormatLogger("LmdServiceConnMgr");
    public final Executor executor;
    public IBinder binder;
    private final List<Runnable> waiting = new ArrayList<>();

    public LmdConnectionManager() {
        this(Executors.newSingleThreadExecutor());
    }

    public LmdConnectionManager(Executor executor) {
        this.executor = executor;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /** Runs call on the executor once the service is connected. */
    public void whenConnected(Runnable call) {
        execute(() -> {
            if (binder != null) {
                call.run();
            } else {
                waiting.add(call);
            }
        });
    }

    /** On the executor: stores the service and runs the calls that waited for it. */
    public void onConnected(IBinder binder) {
        this.binder = binder;
        List<Runnable> ready = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable call : ready) {
            call.run();
        }
    }

    /** On the executor: forgets the service; later calls wait for the next connection. */
    public void onDisconnected() {
        this.binder = null;
    }
}
