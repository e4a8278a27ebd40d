/*
 * Opens a single asset from an AssetManager and remembers the opened object so that close can
 * release it.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

/**
 * Opens one asset: kind 0 as an AssetFileDescriptor, any other kind as an InputStream. close
 * releases whatever open returned.
 */
public final class AssetStreamFetcher implements AssetFetcher {
    public final AssetManager manager;
    public final String path;
    public final byte kind;
    /**
     * The descriptor or stream from the last open call; it is null before open and after close.
     */
    private Object data;

    public AssetStreamFetcher(AssetManager manager, String path, byte kind) {
        this.manager = manager;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public Object open() throws IOException {
        switch (kind) {
            case 0:
                data = manager.openFd(path);
                break;
            default:
                data = manager.open(path);
                break;
        }
        return data;
    }

    @Override
    public void close() {
        // data is cleared before closing, so a second close, or a close without open, returns at
        // once.
        Object opened = data;
        data = null;
        if (opened == null) {
            return;
        }
        try {
            if (opened instanceof AssetFileDescriptor) {
                ((AssetFileDescriptor) opened).close();
            } else {
                ((Closeable) opened).close();
            }
        } catch (IOException e) {
            // A close failure is logged at debug level and swallowed, because close declares no
            // checked exception.
            Log.d("AssetStreamFetcher", "Failed to close asset " + path, e);
        }
    }
}
