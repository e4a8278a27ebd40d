/*
 * The static block registers the default instance, and newBuilder casts that instance's builder.
 * Each setter marks its field in bitField, so serialize writes only fields that were set, even to
 * their default value. The encoding is written by hand: a tag varint (field number shifted left by
 * three, plus the wire type), then the value.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * A crash report: the app's package, the time, the message, the stack trace and the exception
 * class. serialize() gives the protobuf wire form (fields 1 to 5, unset fields left out).
 */
public final class CrashReportProto extends GeneratedMessage2 {
    private static final CrashReportProto DEFAULT_INSTANCE = new CrashReportProto();
    /**
     * Bits 1, 2, 4, 8 and 16 mark packageName, timestamp, message, stackTrace and exceptionClass;
     * a field set to an empty string is still written.
     */
    private int bitField;
    private String packageName = "";
    private long timestamp;
    private String message = "";
    private String stackTrace = "";
    private String exceptionClass = "";

    static {
        GeneratedMessage2.registerDefaultInstance(CrashReportProto.class, DEFAULT_INSTANCE);
    }

    public static LiteWrapperBase newBuilder() {
        return (LiteWrapperBase) DEFAULT_INSTANCE.createBuilder();
    }

    public void setPackageName(String value) {
        // Rejects null before marking the field, so a failed call leaves bitField and the old
        // value unchanged.
        Objects.requireNonNull(value);
        bitField |= 1;
        packageName = value;
    }

    public void setTimestamp(long value) {
        bitField |= 2;
        timestamp = value;
    }

    public void setMessage(String value) {
        Objects.requireNonNull(value);
        bitField |= 4;
        message = value;
    }

    public void setStackTrace(String value) {
        Objects.requireNonNull(value);
        bitField |= 8;
        stackTrace = value;
    }

    public void setExceptionClass(String value) {
        Objects.requireNonNull(value);
        bitField |= 16;
        exceptionClass = value;
    }

    public byte[] serialize() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if ((bitField & 1) != 0) {
            writeString(out, 1, packageName);
        }
        if ((bitField & 2) != 0) {
            // Tag 16 is field 2 with wire type 0 (varint); a negative timestamp takes ten bytes
            // because the shift below is unsigned.
            writeVarint(out, (2 << 3));
            writeVarint(out, timestamp);
        }
        if ((bitField & 4) != 0) {
            writeString(out, 3, message);
        }
        if ((bitField & 8) != 0) {
            writeString(out, 4, stackTrace);
        }
        if ((bitField & 16) != 0) {
            writeString(out, 5, exceptionClass);
        }
        return out.toByteArray();
    }

    private static void writeString(ByteArrayOutputStream out, int field, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // Wire type 2 (length-delimited), e.g. field 1 gives tag 10, then the UTF-8 byte count,
        // which can exceed the char count.
        writeVarint(out, (field << 3) | 2);
        writeVarint(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    private static void writeVarint(ByteArrayOutputStream out, long value) {
        // Emits seven bits at a time, lowest first, setting the high bit while more follow: 300
        // becomes 0xAC 0x02.
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    @Override
    public Object dynamicMethod(int method, GeneratedMessage2 message) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CrashReportProto();
            case NEW_BUILDER:
                return new LiteWrapperBase(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
