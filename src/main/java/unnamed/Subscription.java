package unnamed;

/**
 * One subscription update: the subscribed name and its payload.
 */
public final class Subscription {
    public final String name;
    public final Object payload;

    public Subscription(String name, Object payload) {
        this.name = name;
        this.payload = payload;
    }
}
