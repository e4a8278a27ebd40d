/*
 * Runs one connection attempt against a shared service connector: registers the listener as
 * pending, queues a task on the listener's executor, counts the attempt and binds the callback.
 * Every step runs while holding the connector's lock.
 */
package unnamed;

/**
 * Registers a listener and connects to the service.
 */
public final class ServiceConnectTask extends ConnectTask
{
    public final Dispatcher listener;
    public final Callback2 callback;
    public final ServiceConnector service;

    public ServiceConnectTask(ServiceConnector service, Dispatcher pool, Dispatcher listener, Callback2 callback)
    {
        super(pool);

        this.listener = listener;
        this.callback = callback;
        this.service = service;
    }

    @Override
    public void connect()
    {
        // Holding service.lock makes the pending add, task queueing, count and bind one step with
        // respect to other holders of that lock.
        synchronized (service.lock)
        {
            service.pending.add(listener);
            listener.executor.execute(new ServiceTask(service, listener, (byte) 29));

            // getAndIncrement returns the prior count, so the message logs only on repeat
            // attempts; binding still proceeds every time.
            if (service.connectCount.getAndIncrement() > 0)
                service.logger.log("Already connected to the service.");

            ServiceConnector.bind(service, callback);
        }
    }
}
