/*
 * Message class with a version, an optional settings submessage and a byte payload. Its default
 * instance is built and registered in the static initializer. parseFrom, newBuilder and
 * dynamicMethod all work from that instance, as GeneratedMessage2 expects.
 */
package unnamed;

import java.util.Objects;

public final class ProtoMessageB extends GeneratedMessage2
{
    private static final ProtoMessageB DEFAULT_INSTANCE;
    private int presenceBits;
    private int version;
    private SettingsMessage settings;
    private ByteBlob data;
    
    static {
        DEFAULT_INSTANCE = new ProtoMessageB();
        GeneratedMessage2.registerDefaultInstance(ProtoMessageB.class, ProtoMessageB.DEFAULT_INSTANCE);
    }
    
    public ProtoMessageB() {
        // data starts as ByteBlob.EMPTY, so getData never returns null on a new message.
        this.data = ByteBlob.EMPTY;
    }
    
    public static ProtoMessageB parseFrom(final ByteBlob byteBlob, final ExtensionRegistry extensionRegistry) {
        return (ProtoMessageB)GeneratedMessage2.parseFrom(ProtoMessageB.DEFAULT_INSTANCE, byteBlob, extensionRegistry);
    }
    
    public static ProtoMessageBBuilder newBuilder() {
        return (ProtoMessageBBuilder)ProtoMessageB.DEFAULT_INSTANCE.createBuilder();
    }
    
    public final ByteBlob getData() {
        return this.data;
    }

    public final int getVersion() {
        return this.version;
    }
    
    /**
     * An unset settings field reads as SettingsMessage's default instance rather than null.
     */
    public final SettingsMessage getSettings() {
        final SettingsMessage settings = this.settings;
        SettingsMessage defaultInstance;
        if (settings == null) {
            defaultInstance = SettingsMessage.getDefaultInstance();
        }
        else {
            defaultInstance = settings;
        }
        return defaultInstance;
    }
    
    public final void setData(final ByteBlob data) {
        // Null is rejected with NullPointerException. Unlike setSettings, this setter leaves
        // presenceBits unchanged.
        Objects.requireNonNull(data);
        this.data = data;
    }
    
    public final void setSettings(final SettingsMessage settings) {
        this.settings = settings;
        // Bit 0x1 of presenceBits marks settings as set, even when the argument is null.
        this.presenceBits |= 0x1;
    }
    
    @Override
    public final Object dynamicMethod(final int i, final GeneratedMessage2 generatedMessage2) {
        // Index 3 creates an empty message, 4 a builder seeded with the default instance, and 2
        // the schema info; any other index yields null.
        switch (StringUtils.toIndex(i)) {
            default: {
                return null;
            }
            case 3: {
                return new ProtoMessageB();
            }
            case 4: {
                return new ProtoMessageBBuilder(ProtoMessageB.DEFAULT_INSTANCE);
            }
            case 2: {
                final RawMessageInfo rawMessageInfo = new RawMessageInfo(ProtoMessageB.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "" });
                return rawMessageInfo;
            }
        }
    }
}
