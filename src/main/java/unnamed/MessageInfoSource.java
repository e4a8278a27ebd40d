package unnamed;

/** Tells which message classes it can describe. */
public interface MessageInfoSource {
    boolean isSupported(Class<?> messageClass);
}
