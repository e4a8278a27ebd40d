/*
 * Reflectively calls a static no-argument method returning a Long and stores that time in the
 * holder's TimeStore. A nonzero base time also records the offset from it and the base itself.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class SetTimeTask extends ReflectiveTask {
    public final long baseTime;

    public SetTimeTask(TaskHost taskHost, TaskSpec taskSpec, long j, int i) {
        super(taskHost, "", "", taskSpec, i, 25);
        this.baseTime = j;
    }

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        long longValue = ((Long) this.method.invoke(null, null)).longValue();
        BaseHolder baseHolder = this.holder;
        // The three store writes happen under the holder's lock, each preceded by beginUpdate.
        synchronized (baseHolder) {
            baseHolder.beginUpdate();
            ((TimeStore) baseHolder.store).setTime(longValue);
            long j = this.baseTime;
            // A base of 0 means none, so only setTime runs. For example, value 1500 with base 1000
            // adjusts by 500, then sets base 1000.
            if (j != 0) {
                baseHolder.beginUpdate();
                ((TimeStore) baseHolder.store).adjust(longValue - j);
                baseHolder.beginUpdate();
                ((TimeStore) baseHolder.store).setBase(j);
            }
        }
    }
}
