/*
 * Holds a single DefaultInstance, which is null when built with no argument.
 */
package unnamed;

public final class ValueHolder {

    public final DefaultInstance value;

    public ValueHolder() {
        this.value = null;
    }

    public ValueHolder(DefaultInstance extensionLite) {
        this.value = extensionLite;
    }
}
