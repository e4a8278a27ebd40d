/*
 * Message class whose f method returns, by i minus 1: 0 the byte 1, 2 a MessageStub over the
 * default instance, 3 a new instance, 4 a MessageBuilder and 5 the default instance. Every other
 * value throws a NullPointerException through throw null. The default instance is created and
 * registered once, in the static initializer.
 */
package unnamed;

public final class ConfigMessage extends GeneratedMessageLite {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int version_ = 0;
    private int count_ = 0;
    private int flags_;

    @Override
    public final Object f(int i) {
        byte b = 1;
        switch (i - 1) {
            case 0: {
                return Byte.valueOf(b);
            }
            case 2: {
                Object[] objArr = {"", "", EnumVerifiers.COUNT_VERIFIER, ""};
                return new MessageStub(DEFAULT_INSTANCE, "", objArr);
            }
            case 3: {
                return new ConfigMessage();
            }
            case 4: {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }

    static {
        ConfigMessage constantValue = new ConfigMessage();
        DEFAULT_INSTANCE = constantValue;
        GeneratedMessageLite.registerDefaultInstance(ConfigMessage.class, constantValue);
    }
}
