/*
 * Callback that takes a single value of any type.
 */
package unnamed;

public interface ValueCallback3 {
    void accept(Object value);
}
