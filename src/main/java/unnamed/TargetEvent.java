package unnamed;

import java.util.function.BiConsumer;

/**
 * The event of a locked target at an event time; listeners that take both get them.
 */
public final class TargetEvent implements EventCallback {
    public final EventToken token;
    public final LockedTarget target;

    public TargetEvent(EventToken token, LockedTarget target) {
        this.token = token;
        this.target = target;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof BiConsumer) {
            ((BiConsumer) listener).accept(token, target);
        }
    }
}
