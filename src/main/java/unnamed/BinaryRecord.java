/*
 * A message type on the GeneratedMessage2 base, with six byte-blob fields, an int of flags and an
 * optional ListInfo header. A single default instance is created and registered in the static
 * block. parseFrom and newBuilder both go through that instance, and dynamicMethod is the hook the
 * base class calls to get schema info, new instances and builders. The byte fields start as
 * ByteBlob.EMPTY, and their setters reject null, so a getter never returns null. Only the header
 * records presence, through bit 1 of bitField0.
 */
package unnamed;

import java.util.Objects;

public final class BinaryRecord extends GeneratedMessage2 {
    /**
     * The shared instance that parseFrom, newBuilder and the builder made in dynamicMethod all
     * start from.
     */
    private static final BinaryRecord DEFAULT_INSTANCE;
    public static final int NUMBER_DEFAULT;
    private int bitField0;
    private int flags;
    private ListInfo header;
    private ByteBlob field1;
    private ByteBlob field2;
    private ByteBlob field3;
    private ByteBlob field4;
    private ByteBlob field5;
    private ByteBlob field6;

    static {
        NUMBER_DEFAULT = 0;
        // The instance must exist before registration, so the base class can find it by class when
        // parsing or building.
        BinaryRecord instance = new BinaryRecord();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage2.registerDefaultInstance(BinaryRecord.class, instance);
    }

    public BinaryRecord() {
        // All six fields share the one EMPTY value, so a fresh or parsed-but-unset record reports
        // empty blobs rather than null.
        LiteralByteBlob defaultInstance = ByteBlob.EMPTY;
        this.field1 = defaultInstance;
        this.field2 = defaultInstance;
        this.field3 = defaultInstance;
        this.field4 = defaultInstance;
        this.field5 = defaultInstance;
        this.field6 = defaultInstance;
    }

    public static BinaryRecord parseFrom(ByteBlob byteString, ExtensionRegistry extensionRegistry) {
        return (BinaryRecord) GeneratedMessage2.parseMessage(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static BinaryRecordBuilder newBuilder() {
        return (BinaryRecordBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage2 obj) {
        // The selector is mapped to an ordinal first. Ordinal 2 returns the schema info built from
        // the default instance, 3 returns a fresh record, 4 returns a builder on the default
        // instance, and any other value returns null.
        int method = StringUtils.toOrdinal(i);
        if (method != 2) {
            if (method != 3) {
                if (method != 4) {
                    return null;
                }
                return new BinaryRecordBuilder(BinaryRecord.DEFAULT_INSTANCE);
            }
            return new BinaryRecord();
        }
        Object[] objArr = new Object[]{"", "", "", "", "", "", "", "", ""};
        BinaryRecord instance = DEFAULT_INSTANCE;
        return new RawMessageInfo(instance, "", objArr);
    }

    public final ByteBlob getField1() {
        return this.field1;
    }

    public final ByteBlob getField2() {
        return this.field2;
    }

    public final ByteBlob getField3() {
        return this.field3;
    }

    public final ByteBlob getField4() {
        return this.field4;
    }

    public final ByteBlob getField5() {
        return this.field5;
    }

    public final ByteBlob getField6() {
        return this.field6;
    }

    public final void clearFlags(int value) {
        this.flags = 0;
    }

    /**
     * Only this setter marks presence, setting bit 1 of bitField0. The byte-field setters set no
     * bit.
     */
    public final void setHeader(ListInfo listInfo) {
        this.header = listInfo;
        this.bitField0 |= 1;
    }

    public final void setField1(LiteralByteBlob byteString) {
        // Null fails here with a NullPointerException before the field is touched, so the field
        // keeps its old value.
        Objects.requireNonNull(byteString);
        this.field1 = byteString;
    }

    public final void setField2(LiteralByteBlob byteString) {
        Objects.requireNonNull(byteString);
        this.field2 = byteString;
    }

    public final void setField3(LiteralByteBlob byteString) {
        Objects.requireNonNull(byteString);
        this.field3 = byteString;
    }

    public final void setField4(LiteralByteBlob byteString) {
        Objects.requireNonNull(byteString);
        this.field4 = byteString;
    }

    public final void setField5(LiteralByteBlob byteString) {
        Objects.requireNonNull(byteString);
        this.field5 = byteString;
    }

    public final void setField6(LiteralByteBlob byteString) {
        Objects.requireNonNull(byteString);
        this.field6 = byteString;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final ListInfo getHeader() {
        ListInfo listInfo = this.header;
        // When no header was set, the shared ListInfo default is returned, so callers never see
        // null.
        return listInfo == null ? ListInfo.getDefaultInstance() : listInfo;
    }
}
