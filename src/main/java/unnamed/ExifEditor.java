package unnamed;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** Reads and writes the EXIF attributes of an image (AndroidX ExifInterface). */
public class ExifEditor extends ExifInterface {
    public ExifEditor(File file) throws IOException {
        super(file);
    }

    public ExifEditor(String path) throws IOException {
        super(path);
    }

    public ExifEditor(InputStream stream) throws IOException {
        super(stream);
    }
}
