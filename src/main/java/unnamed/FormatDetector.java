package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the image format from the first bytes of a stream.
 */
public final class FormatDetector {
    private FormatDetector() {}

    public static ImageFormatType detect(InputStream stream) throws IOException {
        return ImageTypeReader.read(stream);
    }
}
