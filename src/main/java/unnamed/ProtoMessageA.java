/*
 * Message class with a version and an optional settings submessage, built around one default
 * instance that is created and registered in the static initializer. parseFrom and newBuilder both
 * start from that instance, and dynamicMethod supplies new instances, builders and schema info to
 * GeneratedMessage2 when it asks for them.
 */
package unnamed;

public final class ProtoMessageA extends GeneratedMessage2
{
    public static final int NO_FLAGS = 0;
    private static final ProtoMessageA DEFAULT_INSTANCE;
    private int presenceBits;
    private int version;
    private ConfigMessage5 settings;
    
    static {
        DEFAULT_INSTANCE = new ProtoMessageA();
        GeneratedMessage2.registerDefaultInstance(ProtoMessageA.class, ProtoMessageA.DEFAULT_INSTANCE);
    }
    
    public ProtoMessageA() {
    }
    
    public static ProtoMessageA parseFrom(final ByteBlob byteBlob, final ExtensionRegistry extensionRegistry) {
        return (ProtoMessageA)GeneratedMessage2.parseFrom(ProtoMessageA.DEFAULT_INSTANCE, byteBlob, extensionRegistry);
    }
    
    public static ProtoMessageABuilder newBuilder() {
        return (ProtoMessageABuilder)ProtoMessageA.DEFAULT_INSTANCE.createBuilder();
    }

    public final int getVersion() {
        return this.version;
    }
    
    /**
     * Never returns null: an unset field reads as ConfigMessage5's default instance, so
     * presenceBits, not this getter, tells whether settings was set.
     */
    public final ConfigMessage5 getSettings() {
        final ConfigMessage5 settings = this.settings;
        ConfigMessage5 defaultInstance;
        if (settings == null) {
            defaultInstance = ConfigMessage5.getDefaultInstance();
        }
        else {
            defaultInstance = settings;
        }
        return defaultInstance;
    }
    
    public final void setSettings(final ConfigMessage5 settings) {
        this.settings = settings;
        // Bit 0x1 records that settings was set; passing null still sets the bit.
        this.presenceBits |= 0x1;
    }
    
    @Override
    public final Object dynamicMethod(final int i, final GeneratedMessage2 generatedMessage2) {
        // StringUtils.toIndex picks the case. Index 3 gives a fresh empty message, 4 a builder
        // over the default instance, and 2 the schema info. Any other index returns null.
        switch (StringUtils.toIndex(i)) {
            default: {
                return null;
            }
            case 3: {
                return new ProtoMessageA();
            }
            case 4: {
                return new ProtoMessageABuilder(ProtoMessageA.DEFAULT_INSTANCE);
            }
            case 2: {
                final RawMessageInfo rawMessageInfo = new RawMessageInfo(ProtoMessageA.DEFAULT_INSTANCE, "", new Object[] { "", "", "" });
                return rawMessageInfo;
            }
        }
    }
}
