package unnamed;

import java.io.File;

/** A file cache keyed by request: the file of a request, and a hook when an entry is written. */
public interface FileStore {
    File getFile(Request2 request);

    void onCreate(Request2 request, CacheWriter writer);
}
