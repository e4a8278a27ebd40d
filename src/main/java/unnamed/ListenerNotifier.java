package unnamed;

/** Delivers one value to a listener. */
public interface ListenerNotifier {
    void onValue(Object listener);
}
