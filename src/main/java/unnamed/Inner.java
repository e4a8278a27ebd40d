package unnamed;

import java.util.LinkedHashMap;

/**
 * The view of a value store (type 10) that its observers use: reading and writing values by
 * name.
 */
public final class Inner {
    public final BroadcastSender owner;
    public final byte type;

    public Inner(BroadcastSender owner, byte type) {
        this.owner = owner;
        this.type = type;
    }

    public Object get(String name) {
        return ((LinkedHashMap) owner.first).get(name);
    }

    public void set(String name, Object value) {
        owner.putValue(value, name);
    }
}
