package unnamed;

/**
 * A step run with an open database; the argument is the SQLiteDatabase.
 */
public interface DatabaseFunction {
    Object apply(Object database);
}
