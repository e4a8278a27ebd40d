/*
 * Message class with no fields. f returns, by i minus 1: 0 the byte 1, 2 a MessageStub over the
 * default instance with a null object array, 3 a new instance, 4 a MessageBuilder and 5 the
 * default instance; any other value throws a NullPointerException.
 */
package unnamed;

public final class ProtoMessageC extends GeneratedMessageLite {
    private static final ProtoMessageC DEFAULT_INSTANCE;

    static {
        ProtoMessageC constantValue = new ProtoMessageC();
        DEFAULT_INSTANCE = constantValue;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessageC.class, constantValue);
    }

    @Override
    public final Object f(int i) {
        byte b = 1;
        switch (i - 1) {
            case 0: {
                return Byte.valueOf(b);
            }
            case 2: {
                return new MessageStub(DEFAULT_INSTANCE, "", null);
            }
            case 3: {
                return new ProtoMessageC();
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
}
