/*
 * head is an empty starting holder; the values come from the holders linked after it, in order.
 */
package unnamed;

/**
 * Builds "Name{value, value}" from a chain of value holders; tail is the last holder added.
 */
public final class DescriptionBuilder {
    public final String className;
    public final byte kind;
    public final ActionModeCallback head = new ActionModeCallback((byte) 23, false);
    public Object tail = head;

    public DescriptionBuilder(String className, byte kind) {
        this.className = className;
        this.kind = kind;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(32).append(className).append('{');
        String separator = "";
        // Starting at head.next skips the starting holder. Values 1 and 2 under "Point" give
        // "Point{1, 2}"; an empty chain gives "Point{}".
        for (Object holder = head.next; holder != null; holder = ((ActionModeCallback) holder).next) {
            out.append(separator).append(((ActionModeCallback) holder).value);
            separator = ", ";
        }
        return out.append('}').toString();
    }
}
