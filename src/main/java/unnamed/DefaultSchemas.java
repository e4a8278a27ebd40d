/*
 * Treats a class as describable when it has a public no-argument getDefaultInstance method, and
 * gives that method's result as the class's message info.
 */
package unnamed;

/**
 * The built-in message info factory: it describes every class that has a static
 * getDefaultInstance method.
 */
public final class DefaultSchemas implements ConsumerTask {
    public static final DefaultSchemas BASE = new DefaultSchemas();

    private DefaultSchemas() {}

    @Override
    public boolean isSupported(Class<?> messageType) {
        try {
            // getMethod also finds inherited public methods; a missing method is the only case
            // answered false.
            messageType.getMethod("getDefaultInstance");
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    @Override
    public Object messageInfoFor(Class<?> messageType) {
        try {
            // The null target calls the method as static; any reflective failure becomes an
            // unchecked exception naming the class.
            return messageType.getMethod("getDefaultInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to get message info for " + messageType.getName(), e);
        }
    }
}
