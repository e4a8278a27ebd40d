package unnamed;

/**
 * The publisher handed to a component that declared no events: nothing it publishes is
 * delivered.
 */
public final class ComponentImpl implements Component {
    @Override
    public void publish(Object event) {
    }
}
