/*
 * Message type whose default instance is created and registered with BaseMessage when the class
 * loads; dispatchMethod answers numbered requests against it.
 */
package unnamed;

public final class GeneratedMessage3 extends BaseMessage {
    private static final GeneratedMessage3 DEFAULT_INSTANCE;
    private int bitField0;
    private FieldValue firstField;
    private FieldValue secondField;
    private int flags;

    static {
        GeneratedMessage3 generatedMessage3 = new GeneratedMessage3();
        DEFAULT_INSTANCE = generatedMessage3;
        BaseMessage.registerDefault(GeneratedMessage3.class, generatedMessage3);
    }

    @Override
    public final Object dispatchMethod(int i) {
        // Codes are one-based: 1 returns byte 1, 3 the message info, 4 a fresh instance, 5 a
        // builder on the default, and 6 the default itself. Any other code, 2 included, throws.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", Converters.EMPTY});
        }
        if (i2 == 3) {
            return new GeneratedMessage3();
        }
        if (i2 == 4) {
            return new DefaultBuilder(DEFAULT_INSTANCE);
        }
        if (i2 != 5) {
            throw null;
        }
        return DEFAULT_INSTANCE;
    }
}
