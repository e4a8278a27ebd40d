/*
 * Computes how many bytes one map entry takes when encoded in the protobuf wire format, with the
 * key as field 1 and the value as field 2. The key and value types come from the first and second
 * slots of a FieldDescriptor. Each side is sized as its tag plus its payload, and the two sides
 * are added. The constructor only stores a descriptor built from the key type, value type and
 * default value; the static size method takes its own descriptor.
 */
package unnamed;

public final class FieldSizeCalculator {
    public final FieldDescriptor descriptor;

    public FieldSizeCalculator(FieldType fieldType, FieldType fieldType2, MapEntryDefault defaultValue) {
        // The descriptor also carries the byte 10 as its last argument.
        this.descriptor = new FieldDescriptor(fieldType, fieldType2, defaultValue, (byte) 10);
    }

    public static int computeEntrySize(FieldDescriptor fieldDescriptor, Object obj, Object obj2) {
        int i;
        int i2;
        int i3;
        FieldType fieldType = (FieldType) fieldDescriptor.first;
        int unusedMarker = WireFormatConstants.marker;
        // Tag size of field 1. A GROUP is written with a start tag and an end tag, so its tag cost
        // is counted twice.
        int h = CodedSizes.computeTagSize(1);
        if (fieldType == FieldType.GROUP) {
            h *= 2;
        }
        // Fixed-width cases, such as ordinals 0, 1, 5, 6, 7, 14 and 15, count 8, 4 or 1 bytes.
        // Their cast and getClass call only check the type, throwing on a wrong box type or null.
        // Variable cases are sized as varints of the value.
        switch (fieldType.ordinal()) {
            case 0:
                ((Double) obj).getClass();
                i2 = 8;
                break;
            case 1:
                ((Float) obj).getClass();
                i2 = 4;
                break;
            case 2:
                i2 = CodedSizes.computeUInt64SizeNoTag(((Long) obj).longValue());
                break;
            case 3:
                i2 = CodedSizes.computeUInt64SizeNoTag(((Long) obj).longValue());
                break;
            case 4:
                // The int widens to a long with sign extension, so a negative value is sized as a
                // 64-bit varint; for example, -1 costs 10 bytes here, not 5.
                i2 = CodedSizes.computeUInt64SizeNoTag(((Integer) obj).intValue());
                break;
            case 5:
                ((Long) obj).getClass();
                i2 = 8;
                break;
            case 6:
                ((Integer) obj).getClass();
                i2 = 4;
                break;
            case 7:
                ((Boolean) obj).getClass();
                i2 = 1;
                break;
            case 8:
                // Text may arrive as a ByteString or a String; either way the size is a varint
                // length plus the bytes, so a 3-byte ByteString costs 1 + 3 = 4.
                if (obj instanceof ByteString) {
                    int size = ((ByteString) obj).size();
                    i3 = CodedSizes.computeUInt32SizeNoTag(size) + size;
                } else {
                    i3 = CodedSizes.computeStringSizeNoTag((String) obj);
                }
                i2 = i3;
                break;
            case 9:
                // Ordinal 9 counts the message body with no length prefix, which suits the doubled
                // GROUP tag, while ordinal 10 adds a varint length in front of the body.
                i2 = ((SizedMessage) (MessageLite) obj).getSerializedSize(null);
                break;
            case 10:
                i2 = ((SizedMessage) (MessageLite) obj).getSerializedSize(null);
                i2 = CodedSizes.computeUInt32SizeNoTag(i2) + i2;
                break;
            case 11:
                if (obj instanceof ByteString) {
                    int size2 = ((ByteString) obj).size();
                    i2 = CodedSizes.computeUInt32SizeNoTag(size2) + size2;
                    break;
                } else {
                    i = ((byte[]) obj).length;
                    i2 = CodedSizes.computeUInt32SizeNoTag(i) + i;
                    break;
                }
            case 12:
                i2 = CodedSizes.computeUInt32SizeNoTag(((Integer) obj).intValue());
                break;
            case 13:
                i2 = CodedSizes.computeUInt64SizeNoTag(((Integer) obj).intValue());
                break;
            case 14:
                ((Integer) obj).getClass();
                i2 = 4;
                break;
            case 15:
                ((Long) obj).getClass();
                i2 = 8;
                break;
            case 16:
                int intValue = ((Integer) obj).intValue();
                // ZigZag mapping keeps small negatives short: -1 becomes (-1 >> 31) ^ (-1 << 1) =
                // -1 ^ -2 = 1, which takes 1 byte, and 5 becomes 10, which also takes 1 byte.
                i2 = CodedSizes.computeUInt32SizeNoTag((intValue >> 31) ^ (intValue << 1));
                break;
            case 17:
                long longValue = ((Long) obj).longValue();
                i2 = CodedSizes.computeUInt64SizeNoTag((longValue >> 63) ^ (longValue << 1));
                break;
            default:
                // Reached only for an ordinal outside 0 to 17. The call at this line is made
                // first, and 0 is returned if it comes back.
                ErrorLog.fail("There is no way to get here, but the compiler thinks otherwise.");
                return 0;
        }
        // The key's total, its tag plus its payload, is kept here because i and i2 are reused for
        // the value below.
        int i4 = h + i2;
        FieldType fieldType2 = (FieldType) fieldDescriptor.second;
        // The value side uses field number 2, and the same GROUP doubling applies to it.
        int h2 = CodedSizes.computeTagSize(2);
        if (fieldType2 == FieldType.GROUP) {
            h2 *= 2;
        }
        // Same table as the key side, applied to the value object.
        switch (fieldType2.ordinal()) {
            case 0:
                ((Double) obj2).getClass();
                i = 8;
                break;
            case 1:
                ((Float) obj2).getClass();
                i = 4;
                break;
            case 2:
                i = CodedSizes.computeUInt64SizeNoTag(((Long) obj2).longValue());
                break;
            case 3:
                i = CodedSizes.computeUInt64SizeNoTag(((Long) obj2).longValue());
                break;
            case 4:
                i = CodedSizes.computeUInt64SizeNoTag(((Integer) obj2).intValue());
                break;
            case 5:
                ((Long) obj2).getClass();
                i = 8;
                break;
            case 6:
                ((Integer) obj2).getClass();
                i = 4;
                break;
            case 7:
                ((Boolean) obj2).getClass();
                i = 1;
                break;
            case 8:
                if (obj2 instanceof ByteString) {
                    i2 = ((ByteString) obj2).size();
                    i = CodedSizes.computeUInt32SizeNoTag(i2) + i2;
                    break;
                } else {
                    i = CodedSizes.computeStringSizeNoTag((String) obj2);
                    break;
                }
            case 9:
                i = ((SizedMessage) (MessageLite) obj2).getSerializedSize(null);
                break;
            case 10:
                i2 = ((SizedMessage) (MessageLite) obj2).getSerializedSize(null);
                i = CodedSizes.computeUInt32SizeNoTag(i2) + i2;
                break;
            case 11:
                if (obj2 instanceof ByteString) {
                    i2 = ((ByteString) obj2).size();
                    i = CodedSizes.computeUInt32SizeNoTag(i2) + i2;
                    break;
                } else {
                    i2 = ((byte[]) obj2).length;
                    i = CodedSizes.computeUInt32SizeNoTag(i2) + i2;
                    break;
                }
            case 12:
                i = CodedSizes.computeUInt32SizeNoTag(((Integer) obj2).intValue());
                break;
            case 13:
                i = CodedSizes.computeUInt64SizeNoTag(((Integer) obj2).intValue());
                break;
            case 14:
                ((Integer) obj2).getClass();
                i = 4;
                break;
            case 15:
                ((Long) obj2).getClass();
                i = 8;
                break;
            case 16:
                int intValue2 = ((Integer) obj2).intValue();
                i = CodedSizes.computeUInt32SizeNoTag((intValue2 >> 31) ^ (intValue2 << 1));
                break;
            case 17:
                long longValue2 = ((Long) obj2).longValue();
                i = CodedSizes.computeUInt64SizeNoTag((longValue2 >> 63) ^ (longValue2 << 1));
                break;
            default:
                ErrorLog.fail("There is no way to get here, but the compiler thinks otherwise.");
                return 0;
        }
        // Worked case: a key of ordinal 4 holding 1 and a value of ordinal 7 holding true give 1 +
        // 1 for the key and 1 + 1 for the value, so 4. No outer tag or length for the entry itself
        // is included.
        return h2 + i + i4;
    }
}
