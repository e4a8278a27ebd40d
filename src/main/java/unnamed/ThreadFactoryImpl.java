/*
 * Makes each thread named after its owner only. A String owner is used as the name, null gives
 * "worker", and any other object gives its class's simple name.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/** Makes named threads (the name given, or the owner's class name). */
public final class ThreadFactoryImpl implements ThreadFactory {
    public final Object owner;
    public final byte kind;

    public ThreadFactoryImpl(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // The kind byte plays no part, so every thread from one factory gets the same name.
        String name = owner instanceof String ? (String) owner
                : owner == null ? "worker" : owner.getClass().getSimpleName();
        return new Thread(runnable, name);
    }
}
