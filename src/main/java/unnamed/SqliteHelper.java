/*
 * Abstract access to one database: writable and readable handles, and close to release it.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Opens a database.
 */
public abstract class SqliteHelper {
    public abstract SQLiteDatabase getWritableDatabase();

    public abstract SQLiteDatabase getReadableDatabase();

    public abstract void close();
}
