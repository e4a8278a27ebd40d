package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Holds the queue that request messages are handed to.
 */
public final class MessageQueueHolder {
    public final BlockingQueue<QueueMessage> queue;

    public MessageQueueHolder() {
        this(new LinkedBlockingQueue<>());
    }

    public MessageQueueHolder(BlockingQueue<QueueMessage> queue) {
        this.queue = queue;
    }
}
