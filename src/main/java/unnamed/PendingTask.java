package unnamed;

import java.util.concurrent.Callable;

/**
 * One attempt of a ping: fetches the URL through the owner and returns the outcome.
 */
public final class PendingTask implements Callable<ResultStatus> {
    public final BroadcastSender owner;
    public final String url;
    public final byte type;

    public PendingTask(BroadcastSender owner, String url, byte type) {
        this.owner = owner;
        this.url = url;
        this.type = type;
    }

    @Override
    public ResultStatus call() {
        return owner.fetchSignal(url);
    }
}
