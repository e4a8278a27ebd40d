/*
 * Holds a header section, an integer of flags and a byte payload, built on the GeneratedMessage2
 * message pattern. A single default instance is created in the static block, registered with the
 * base class and used as the template for both parseFrom and newBuilder. Reads never return null:
 * an unset header comes back as Section's default, and the payload starts as ByteBlob.EMPTY.
 */
package unnamed;

import java.util.Objects;

public final class ConfigMessage4 extends GeneratedMessage2 {
    private static final ConfigMessage4 DEFAULT_INSTANCE;
    private Section header;
    private int flags;
    private ByteBlob data;
    /**
     * Bit value 1 records that setHeader has been called.
     */
    private int presenceBits;
    public static final int VERSION;

    public ConfigMessage4() {
        this.data = ByteBlob.EMPTY;
    }

    public static ConfigMessage4 parseFrom(ByteBlob byteBlob, ExtensionRegistry extensionRegistry) {
        return (ConfigMessage4) GeneratedMessage2.parseMessage(DEFAULT_INSTANCE, byteBlob, extensionRegistry);
    }

    public static ConfigBuilder newBuilder() {
        return (ConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final Section getHeader() {
        Section section = this.header;
        // A header that was never set reads as Section.getDefaultInstance(), so callers need no
        // null check.
        return section == null ? Section.getDefaultInstance() : section;
    }

    public final ByteBlob getData() {
        return this.data;
    }

    public static ConfigMessage4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setHeader(Section section) {
        this.header = section;
        this.presenceBits |= 1;
    }

    public final void setData(ByteBlob byteBlob) {
        // Together with the constructor's EMPTY default, this keeps data non-null for the object's
        // whole life.
        Objects.requireNonNull(byteBlob);
        this.data = byteBlob;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage2 generatedMessage2) {
        // The request code is mapped through Utils.toOrdinal and shifted by 2; slot 1 returns a
        // blank message, slot 2 a builder seeded with the default instance, and slot 3 and every
        // other value return null.
        switch (Utils.toOrdinal(i) - 2) {
            case 0:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 1:
                return new ConfigMessage4();
            case 2:
                return new ConfigBuilder(DEFAULT_INSTANCE);
            case 3:
                return null;
            default:
                return null;
        }
    }

    public final int getFlags() {
        return this.flags;
    }

    static {
        VERSION = 0;
        // The default instance must exist before parseFrom or newBuilder is used, since both read
        // DEFAULT_INSTANCE.
        ConfigMessage4 configMessage4 = new ConfigMessage4();
        DEFAULT_INSTANCE = configMessage4;
        GeneratedMessage2.registerDefaultInstance(ConfigMessage4.class, configMessage4);
    }
}
