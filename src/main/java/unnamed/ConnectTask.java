package unnamed;

/**
 * A connection step run on the service's handler. A failure is reported to the pool's task.
 */
public abstract class ConnectTask implements Runnable {
    public final Dispatcher pool;

    protected ConnectTask(Dispatcher pool) {
        this.pool = pool;
    }

    public abstract void connect();

    @Override
    public final void run() {
        try {
            connect();
        } catch (Exception e) {
            if (pool != null) {
                pool.trySetException(e);
            }
        }
    }
}
