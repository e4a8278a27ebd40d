package unnamed;

/** Provides an instance; of wraps a fixed one. */
public interface InstanceProvider {
    Object get();

    static InstanceProvider of(Object instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return () -> instance;
    }
}
