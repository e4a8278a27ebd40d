/*
 * Protobuf-lite message holding a version, a header and a payload. The static block builds the
 * default instance and registers it with GeneratedMessageLite when the class loads. The runtime
 * then reaches that instance, new instances and builders through f.
 */
package unnamed;

public final class ProtoMessage4 extends GeneratedMessageLite {

    private static final ProtoMessage4 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ProtoMessage4();
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage4.class,
                DEFAULT_INSTANCE);
    }

    private int fieldCount;
    private int version;
    private ProtoHeader header;
    private ProfileMessage payload;

    // Runtime hook: returns the initialized flag, the message info, a new
    // instance, a builder or the default instance, chosen by index.
    @Override
    public final Object f(int i) {
        // Matches on i - 1, so i = 1 returns the initialized flag and i = 4 a new instance; i = 2
        // and any index outside 1 and 3 to 6 reach throw null, which raises NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;

            case 2:
                Object[] objects = {"", "", SubscriptionManager2.FIELDS,
                        "", ""};
                return new MessageStub(DEFAULT_INSTANCE,
                        "", objects);

            case 3:
                return new ProtoMessage4();

            case 4:
                return new ProtoBuilder(ProtoMessage4.DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                throw null;
        }
    }

}
