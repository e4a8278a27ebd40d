/*
 * Fieldless message type whose shared default instance is registered when the class loads. Its
 * dynamicMethod hands out that instance, new instances and helper objects, selected by a code.
 */
package unnamed;

public final class ConfigProto2 extends LiteMessage {
    private static final ConfigProto2 DEFAULT_INSTANCE = new ConfigProto2();

    static {
        LiteMessage.registerDefaultInstance(ConfigProto2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Switches on method - 1. So method 1 gives byte 1, 3 a stub with empty info, 4 a new
        // instance, 5 a ValueWrapper and 6 the default instance. Method 2 and any other code throw
        // NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageStub(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ConfigProto2();
            case 4:
                return new ValueWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
