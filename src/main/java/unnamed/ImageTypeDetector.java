package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Tells the format of an image file; {@link #shared} is the shared detector, created on first use. */
public final class ImageTypeDetector {
    public static final Lazy2 shared = new Lazy2() {
        private volatile ImageTypeDetector value;

        @Override
        public Object getValue() {
            if (value == null) {
                synchronized (this) {
                    if (value == null) value = new ImageTypeDetector();
                }
            }
            return value;
        }
    };

    public static ImageFormatType detect(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return ImageTypeReader.read(in);
        }
    }
}
