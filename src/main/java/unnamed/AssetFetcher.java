package unnamed;

import java.io.Closeable;
import java.io.IOException;

/** Opens the data of one asset path. */
public interface AssetFetcher extends Closeable {
    Object open() throws IOException;

    @Override
    void close();
}
