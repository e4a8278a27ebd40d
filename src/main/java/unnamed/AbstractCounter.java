/*
 * Abstract base for cloneable counters holding a count and duration, updated and written through a
 * RecordWriter.
 */
package unnamed;

public abstract class AbstractCounter implements Cloneable {
    public int count;
    public long duration;

    public abstract void flushRecord(RecordWriter recordWriter, int i);

    public abstract void updateCounter(int i, long j);

    public abstract void writeRecord(RecordWriter recordWriter, int i, int i2, long j);
}
