package unnamed;

import java.io.File;

/** Writes data to a file (the cache encoder); returns whether it succeeded. */
public interface SessionListener {
    boolean writeToFile(Object data, File file, Options options);
}
