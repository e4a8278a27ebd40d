package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * An executor service whose tasks may be submitted from any thread.
 */
public interface Callback3 extends ExecutorService {
}
