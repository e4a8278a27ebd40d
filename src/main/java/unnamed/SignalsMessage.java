/*
 * Generated message with a Section status, an int value and an int count. One default instance,
 * registered when the class loads, backs parseFrom and newBuilder. dynamicMethod dispatches on an
 * ordinal to supply schema info, new instances or builders.
 */
package unnamed;

public final class SignalsMessage extends GeneratedMessage2 {
    private static final SignalsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private Section status;
    private int value;
    private int count;

    static {
        // Registration happens in the static initializer, so the default instance exists before
        // parseFrom or newBuilder can use it.
        SignalsMessage defaultInstance = new SignalsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage2.registerDefaultInstance(SignalsMessage.class, defaultInstance);
    }

    public static SignalsMessage parseFrom(ByteBlob byteBlob, ExtensionLookup extensionLookup) {
        return (SignalsMessage) GeneratedMessage2.parseMessage(DEFAULT_INSTANCE, byteBlob, extensionLookup);
    }

    public static SignalsMessageBuilder newBuilder() {
        return (SignalsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage2 obj) {
        // Ordinal 2 returns schema info, 3 a new empty message, 4 a builder over the default
        // instance, and every other ordinal null.
        int ordinal = EnumOrdinals.ordinalOf(i);
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal == 4) {
                    return new SignalsMessageBuilder(DEFAULT_INSTANCE);
                }

                return null;
            }

            return new SignalsMessage();
        }
        Object[] objArr = new Object[]{"", "", "", ""};
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objArr);
    }

    public static SignalsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getCount() {
        return this.count;
    }

    public final Section getStatus() {
        // An unset status reads as Section's default instance, so this getter never returns null.
        Section section = this.status;
        if (section == null) {
            section = Section.getDefaultInstance();
        }
        return section;
    }

    public final int getValue() {
        return this.value;
    }

    public final void setStatus(Section section) {
        this.status = section;
        // Bit 0 of bitField0 records that status was set; setValue sets no bit, so value has no
        // presence flag.
        this.bitField0 |= 1;
    }

    public final void setValue(int i) {
        this.value = i;
    }
}
