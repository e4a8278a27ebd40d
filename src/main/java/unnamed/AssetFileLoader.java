/*
 * Holds what is needed to load one named asset on an executor: a cache file, a result listener,
 * and a signature array chosen once from the device's API level. Streams are opened through an
 * asset file descriptor. Results go out by posting a runnable to the executor that carries this
 * loader, a result code and a message.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileLoader {
        public final Executor executor;
        public final String assetName;
        public final File cacheFile;
        public final ResultListener3 listener;
        public final byte[] signature;
        public boolean loaded = false;
        public byte[] buffer;
        public AssetEntry[] entries;

        public AssetFileLoader(
                AssetManager assets,
                Executor executor,
                ResultListener3 callback,
                String assetName,
                File cacheFile) {
            this.executor = executor;
            this.listener = callback;
            this.assetName = assetName;
            this.cacheFile = cacheFile;

            var canDo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

            // API 31 and above share one array, and 26 and 27 each get their own. Levels 28
            // through 30 share one, and every other level, including those below 26, leaves the
            // signature null.
            this.signature = canDo
                    ? BaseModel.api31
                    : switch (Build.VERSION.SDK_INT) {
                        case Build.VERSION_CODES.O -> BaseModel.api26;
                        case Build.VERSION_CODES.O_MR1 -> BaseModel.api27;
                        case Build.VERSION_CODES.P, Build.VERSION_CODES.Q,
                             Build.VERSION_CODES.R -> BaseModel.api28;
                        default -> null;
                    };
        }

        /**
         * Opens the asset as a stream over its file descriptor. It returns null instead of
         * throwing when the asset is not found that way, and other IOExceptions still propagate to
         * the caller.
         */
        public final FileInputStream openAssetStream(AssetManager assets, String filename)
                throws IOException {
            try {
                var assetFd = assets.openFd(filename);
                return assetFd.createInputStream();
            } catch (FileNotFoundException ignore) {
                var message = ignore.getMessage();
                if (message != null) {
                    message.contains("compressed");
                }
            }

            return null;
        }

        public final void dispatch(int result, Serializable message) {
            DispatchRunnable runPost =
                    new DispatchRunnable(this, result, message);
            executor.execute(runPost);
        }
    }
