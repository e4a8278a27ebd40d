package unnamed;

/**
 * Callback that receives a value.
 */
public interface ValueCallback2 {

    void onValue(final Object value);

}
