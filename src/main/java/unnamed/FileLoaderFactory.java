/*
 * Builds load data for a model object. Kind 0 accepts any object, kind 1 expects a File, and every
 * other kind handles nothing and returns null.
 */
package unnamed;

import java.io.File;

public final class FileLoaderFactory implements ResourceDecoder {
    public static final FileLoaderFactory FILE_INSTANCE = new FileLoaderFactory((byte) 0);
    public final byte kind;

    public FileLoaderFactory(byte b) {
        this.kind = b;
    }

    @Override
    public final boolean handles(Object obj) {
        switch (this.kind) {
            case 0:
                return true;
            case 1:
                // The cast throws ClassCastException for a non-File, so kind 1 never answers
                // false.
                File file = (File) obj;
                return true;
            default:
                return false;
        }
    }

    @Override
    public final LoadData buildLoadData(Object obj, int i, int i2, Options options) {
        switch (this.kind) {
            case 0:
                // Both kinds key the load by the object itself; only the fetcher's mode byte
                // differs, 1 for kind 0 and 0 for kind 1.
                return new LoadData(new ObjectKey(obj), new ObjectFetcher(obj, (byte) 1));
            case 1:
                File file = (File) obj;
                return new LoadData(new ObjectKey(file), new ObjectFetcher(file, (byte) 0));
            default:
                return null;
        }
    }
}
