package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies streams to files. */
public final class StreamUtil2 {

    private StreamUtil2() {
    }

    /** Writes the rest of the stream to the file, creating its folder; the stream is left open. */
    public static void copyToFile(InputStream in, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
        }
    }

    /** Copies a bundled raw database to the app's database NAME on first use. */
    public static void copyDatabase(Context context, int rawId, String name) {
        File file = context.getDatabasePath(name);
        if (!file.exists()) {
            try (InputStream in = context.getResources().openRawResource(rawId)) {
                copyToFile(in, file);
            } catch (IOException e) {
                file.delete();
                e.printStackTrace();
            }
        }
    }
}
