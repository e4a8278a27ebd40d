/*
 * Pairs a job with a value store created with type code 6.
 */
package unnamed;

public final class ComponentHolder {
    public final Job client;
    public final ValueStore store;

    public ComponentHolder(Job client) {
        this.client = client;
        this.store = new ValueStore((byte) 6);
    }
}
