package unnamed;

/**
 * Publishes events to the components that subscribe to them.
 */
public interface Component {
    void publish(Object event);
}
