package unnamed;

/**
 * Navigates with the deep link built by its owner.
 */
public class Navigator {
    public final BroadcastSender owner;

    public Navigator(BroadcastSender owner) {
        this.owner = owner;
    }

    public DeepLinkBuilder createTaskStack() {
        return owner.createTaskStack();
    }
}
