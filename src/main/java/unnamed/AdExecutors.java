package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Executors of the ads code. */
public final class AdExecutors {
    private AdExecutors() {
    }

    /** One background thread for ads work such as event logging. */
    public static final ExecutorService background = Executors.newSingleThreadExecutor(
            new ThreadFactoryImpl("AdBackground", (byte) 0));
}
