/*
 * Base for the hooks of one database version. Subclasses must supply onCreate and onUpgrade, while
 * onConfigure and onOpen do nothing unless overridden. The version is fixed at construction, and
 * onDowngrade throws SQLiteException naming both versions unless a subclass overrides it.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Creates and upgrades a database of one version.
 */
public abstract class AlertDialogBuilder {
    public final int version;

    protected AlertDialogBuilder(int version) {
        this.version = version;
    }

    public void onConfigure(SQLiteDatabase db) {
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new android.database.sqlite.SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
    }

    public void onOpen(SQLiteDatabase db) {
    }
}
