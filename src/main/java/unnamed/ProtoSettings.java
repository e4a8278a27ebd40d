/*
 * A message type with a bit field and two flags. A single default instance is created and
 * registered with LiteMessage when the class loads, and dispatchMethod answers LiteMessage's
 * numbered requests.
 */
package unnamed;

public final class ProtoSettings extends LiteMessage {
    private int bitField;
    private boolean enabled;
    private boolean pending;

    private static final ProtoSettings DEFAULT_INSTANCE;

    static {
        ProtoSettings defaultInstance = new ProtoSettings();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefault(ProtoSettings.class, defaultInstance);
    }

    @Override
    public final Object dispatchMethod(int i) {
        // Request numbers shift down by one. Request 1 returns the byte 1, 3 returns a MessageStub
        // with empty strings, 4 a new instance, 5 a ValueWrapper around the default, and 6 the
        // default itself. Any other number, including 2, reaches throw null, which throws a
        // NullPointerException.
        final int i2 = i -1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ValueWrapper(DEFAULT_INSTANCE);
                }
                return new ProtoSettings();
            }
            Object[] objects = new Object[]{"", "", ""};
            ProtoSettings defaultInstance = DEFAULT_INSTANCE;
            return new MessageStub(defaultInstance, "", objects);
        }
        return (byte) 1;
    }
}
