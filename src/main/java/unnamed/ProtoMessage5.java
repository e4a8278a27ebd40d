/*
 * Protobuf-style message with a single int bit field. The static block registers the shared
 * default instance with GeneratedMessage2, and parseFrom delegates there with that instance as
 * prototype.
 */
package unnamed;

public final class ProtoMessage5 extends GeneratedMessage2 {
    private static final ProtoMessage5 DEFAULT_INSTANCE = new ProtoMessage5();
    private int bitField;

    static {
        GeneratedMessage2.registerDefaultInstance(ProtoMessage5.class, DEFAULT_INSTANCE);
    }

    public static ProtoMessage5 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoMessage5 parseFrom(ByteBlob byteString, ExtensionLookup extensionRegistry) {
        return (ProtoMessage5) GeneratedMessage2.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(int op, GeneratedMessage2 arg1) {
        // Dispatches on the kind from Ordinals.kindOf: 2 returns schema info, 3 a fresh empty
        // message, 4 a builder seeded with the default instance, and any other kind null.
        int kindOf = Ordinals.kindOf(op);
        if (kindOf != 2) {
            if (kindOf != 3) {
                if (kindOf == 4) {
                    return new MessageBuilder2(DEFAULT_INSTANCE);
                }
                return null;
            }
            return new ProtoMessage5();
        }
        Object[] objArr = {""};
        return new SchemaInfo(DEFAULT_INSTANCE, "", objArr);
    }

    public final int getBitField() {
        return this.bitField;
    }
}
