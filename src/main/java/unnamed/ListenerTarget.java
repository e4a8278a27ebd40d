package unnamed;

/** The target a WeakListenerHolder refers to. */
public interface ListenerTarget {
}
