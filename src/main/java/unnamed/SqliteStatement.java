/*
 * A prepared statement: parameters are bound by index, step advances through rows, columns are
 * read, reset allows reuse, and close comes from AutoCloseable.
 */
package unnamed;

public interface SqliteStatement extends AutoCloseable {
    void bindLong(int index, long value);

    /**
     * The value comes before the index here, unlike the other bind methods.
     */
    void bindBlob(byte[] value, int index);

    void bindNull(int index);

    byte[] getBlob(int index);

    int getColumnCount();

    String getColumnName(int index);

    long getLong(int index);

    boolean isNull(int index);

    void bindText(int index, String value);

    String getText(int index);

    void reset();

    boolean step();
}
