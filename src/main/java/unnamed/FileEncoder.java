package unnamed;

import java.io.File;

/** Writes a resource to a file; true on success. */
public interface FileEncoder {
    boolean writeImageToFile(Object resource, File file, Options options);
}
