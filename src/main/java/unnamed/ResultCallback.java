/*
 * Callback that receives one untyped result through onValue.
 */
package unnamed;

public interface ResultCallback {
    void onValue(Object value);
}
