package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.function.Function;

/**
 * The event database of the transport runtime. query runs a function on the database inside
 * one transaction and returns its result.
 */
public class SqlStore {
    public final SqliteHelper helper;
    public final Clock clock;

    public SqlStore(SqliteHelper helper, Clock clock) {
        this.helper = helper;
        this.clock = clock;
    }

    public SQLiteDatabase database() {
        return helper.getWritableDatabase();
    }

    public Object query(Function function) {
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
