/*
 * Protobuf-style event message with a name, a timestamp and a code. The static setters record
 * which of them are present in bitField0_, and new builders and messages come from the default
 * instance registered at class load.
 */
package unnamed;

@SuppressWarnings({"checkstyle:FinalParameters", "checkstyle:InnerTypeLast", "checkstyle:ParameterName"})
public final class EventMessage extends ProtoMessage {

    private int bitField0_;
    private long timestamp_;
    private int bitField1_;
    private String name_;

    {name_ = "";}

    // The cast requires createBuilder on the default instance to return an EventMessageBuilder.
    public static EventMessageBuilder newBuilder() {return (EventMessageBuilder) DEFAULT_INSTANCE.createBuilder();}

    // Bit 2 of bitField0_ marks the name as set.
    public static void setName(EventMessage message, String str) {
        message.bitField0_ |= 2;
        message.name_ = str;
    }


    // Bit 4 of bitField0_ marks the timestamp as set.
    public static void setTimestamp(EventMessage message, long j) {
        message.bitField0_ |= 4;
        message.timestamp_ = j;
    }

    // Stores the code minus two, so passing 5 keeps 3, and bit 1 marks it as set.
    public static void setCode(EventMessage message, int i) {
        message.bitField1_ = i - 2;
        message.bitField0_ |= 1;
    }

    @Override
    public final Object dispatch(int i) {
        // Uses the same numbering as ConfigProto: 4 gives a new EventMessage, 5 an
        // EventMessageBuilder over the default instance and 6 the default itself. Unlisted codes
        // throw NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] obj = new Object[]{"", "", "", ""};
                EventMessage defaultInstance = DEFAULT_INSTANCE;
                return new MessageStub(defaultInstance, "", obj);
            case 3:
                return new EventMessage();
            case 4:
                return new EventMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    private static final EventMessage DEFAULT_INSTANCE;


    // static initializer
    static {
        final EventMessage h = new EventMessage();
        DEFAULT_INSTANCE = h;
        ProtoMessage.registerDefaultInstance(EventMessage.class, h);
    }
}
