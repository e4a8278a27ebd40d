/*
 * Shares static AtomicReferenceFieldUpdater instances that give compare-and-set access to
 * reference fields of Waiter and Completion. Each updater names the holder class, the field type
 * and the field name. newUpdater throws during class initialization if a named field is missing,
 * has another type or is not volatile.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FieldUpdaters extends ThreadBase {

    public static final AtomicReferenceFieldUpdater nextUpdater =
            AtomicReferenceFieldUpdater.newUpdater(
                    Waiter.class, Waiter.class, "b");
    public static final AtomicReferenceFieldUpdater threadUpdater =
            AtomicReferenceFieldUpdater.newUpdater(
                    Waiter.class, Thread.class, "a");
    public static final AtomicReferenceFieldUpdater wUpdater =
            AtomicReferenceFieldUpdater.newUpdater(
                    Completion.class, Listener2.class, "w");
    public static final AtomicReferenceFieldUpdater xUpdater =
            AtomicReferenceFieldUpdater.newUpdater(
                    Completion.class, Waiter.class, "x");
    public static final AtomicReferenceFieldUpdater vUpdater =
            AtomicReferenceFieldUpdater.newUpdater(
            Completion.class, Object.class, "v");
}
