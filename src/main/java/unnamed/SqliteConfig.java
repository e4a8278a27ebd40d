/*
 * Adapts SQLiteOpenHelper to SqliteHelper. A platform helper is built lazily on first use and
 * passes every lifecycle hook to the callback, whose version field sets the schema version. When
 * the no-backup option is set, the name is resolved in the no-backup directory. When opening fails
 * and data loss is allowed, getWritableDatabase deletes the file and opens it once more.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * A helper for a named database; with useNoBackupDirectory the file lives in the no-backup
 * directory. With allowDataLossOnRecovery a database that cannot be opened is deleted and
 * created again.
 */
public class SqliteConfig extends SqliteHelper {
    public final Context context;
    public final String name;
    public final AlertDialogBuilder callback;
    public final boolean useNoBackupDirectory;
    public final boolean allowDataLossOnRecovery;
    private SQLiteOpenHelper helper;

    public SqliteConfig(Context context, String name, AlertDialogBuilder callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackupDirectory = useNoBackupDirectory;
        this.allowDataLossOnRecovery = allowDataLossOnRecovery;
    }

    /**
     * Synchronized so that concurrent first callers share a single helper instance.
     */
    private synchronized SQLiteOpenHelper helper() {
        if (helper == null) {
            String path = name;
            // A null name is passed to SQLiteOpenHelper as is, which opens an in-memory database.
            if (useNoBackupDirectory && name != null) {
                path = new File(context.getNoBackupFilesDir(), name).getAbsolutePath();
            }
            helper = new SQLiteOpenHelper(context, path, null, callback.version) {
                @Override
                public void onConfigure(SQLiteDatabase db) {
                    callback.onConfigure(db);
                }

                @Override
                public void onCreate(SQLiteDatabase db) {
                    callback.onCreate(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    callback.onUpgrade(db, oldVersion, newVersion);
                }

                @Override
                public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    callback.onDowngrade(db, oldVersion, newVersion);
                }

                @Override
                public void onOpen(SQLiteDatabase db) {
                    callback.onOpen(db);
                }
            };
        }
        return helper;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        try {
            return helper().getWritableDatabase();
        } catch (android.database.sqlite.SQLiteException e) {
            // A null name has no file to delete, and without permission for data loss the error is
            // rethrown.
            if (!allowDataLossOnRecovery || name == null) {
                throw e;
            }
            // The path is rebuilt here because the other case uses the default databases
            // directory, as SQLiteOpenHelper does for a plain name.
            String path = useNoBackupDirectory ? new File(context.getNoBackupFilesDir(), name).getAbsolutePath() : context.getDatabasePath(name).getAbsolutePath();
            SQLiteDatabase.deleteDatabase(new File(path));
            // The cached helper is reused for the second attempt; a second failure propagates to
            // the caller.
            return helper().getWritableDatabase();
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return helper().getReadableDatabase();
    }

    @Override
    public synchronized void close() {
        // There is nothing to close before the first database was requested.
        if (helper != null) {
            helper.close();
        }
    }
}
