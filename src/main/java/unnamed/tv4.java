package unnamed;

/** Delivers one value to a listener. */
public interface tv4 {
    void onValue(Object listener);
}
