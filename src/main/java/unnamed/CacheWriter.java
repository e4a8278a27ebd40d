package unnamed;

import java.io.File;

/** Writes an entry into a cache file; true when the file was written. */
public interface CacheWriter {
    boolean write(File file);
}
