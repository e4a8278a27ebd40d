/*
 * Protobuf-style message with no fields of its own. dispatch answers the base class's numbered
 * requests, and the single default instance is created and registered when the class loads.
 */
package unnamed;

@SuppressWarnings({"checkstyle:FinalParameters", "checkstyle:InnerTypeLast", "checkstyle:ParameterName"})
public final class ConfigProto extends ProtoMessage {

    private int bitField0_;
    private int bitField1_;

    @Override
    public final Object dispatch(int i) {
        // The code is shifted down by one: 1 returns byte 1, 3 a MessageStub over the default
        // instance, 4 a new message, 5 a builder and 6 the default instance. Code 2 and any other
        // code throw NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] obj = new Object[]{"", "", SubscriptionManager2.FIELD_TYPES};
                ConfigProto defaultInstance = DEFAULT_INSTANCE;
                return new MessageStub(defaultInstance, "", obj);
            case 3:
                return new ConfigProto();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    private static final ConfigProto DEFAULT_INSTANCE;

    static {
        ConfigProto instance = new ConfigProto();
        DEFAULT_INSTANCE = instance;
        ProtoMessage.registerDefaultInstance(ConfigProto.class, instance);
    }
}
