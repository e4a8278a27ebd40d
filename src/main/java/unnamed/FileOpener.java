package unnamed;

import java.io.File;
import java.io.IOException;

/** Opens the data of a file, or of a byte array, as a stream of the type streamType gives. */
public interface FileOpener {
    Class<?> streamType();

    Object openFile(File file) throws IOException;

    void closeStream(Object stream) throws IOException;

    Object wrapBytes(byte[] bytes);
}
