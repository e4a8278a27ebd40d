/*
 * Report message with a shared default instance that is registered when the class loads. Builders
 * come from newBuilder. Each setter stores its value and sets one bit in bitField to mark that
 * field as set, and dynamicMethod supplies the field layout, new instances and builders.
 */
package unnamed;

import java.util.Objects;

public final class ReportProto extends GeneratedMessage2 {
    private static final ReportProto DEFAULT_INSTANCE = new ReportProto();
    /**
     * Bits set by the setters here: name 1, timestampMicros 2, packageName 4, appVersion 8,
     * sdkVersion 16, country 1024, status 2048. Bits 32 to 512 have no setter in this class.
     */
    private int bitField;
    private long timestampMicros;
    private String name = "";
    private String packageName = "";
    private String appVersion = "";
    private String sdkVersion = "";
    private String deviceModel = "";
    private String locale = "";
    private String country = "";
    private int status;
    private long startTime;
    private long endTime;
    private long durationMs;
    private ListField entries = EmptyList.INSTANCE;

    static {
        GeneratedMessage2.registerDefaultInstance(ReportProto.class, DEFAULT_INSTANCE);
    }

    public static ReportBuilder newBuilder() {
        return (ReportBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public final void setTimestampMicros(long value) {
        this.bitField |= 2;
        this.timestampMicros = value;
    }

    public final void setPackageName(String value) {
        Objects.requireNonNull(value);
        this.bitField |= 4;
        this.packageName = value;
    }

    /**
     * Stores the value without a null check.
     */
    public final void setAppVersion(String value) {
        this.bitField |= 8;
        this.appVersion = value;
    }

    public final void setSdkVersion(String value) {
        Objects.requireNonNull(value);
        this.bitField |= 16;
        this.sdkVersion = value;
    }

    public final void setCountry(String value) {
        Objects.requireNonNull(value);
        this.bitField |= 1024;
        this.country = value;
    }

    /**
     * Stores the value minus one, so setStatus(3) keeps 2.
     */
    public final void setStatus(int value) {
        this.status = value - 1;
        this.bitField |= 2048;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage2 message) {
        int index = ProtoMethods.toIndex(method);
        // The index comes from ProtoMethods.toIndex. Index 2 returns the field layout built from
        // the object table, 3 a new message and 4 a builder; any other index returns null.
        switch (index) {
            case 2:
                Object[] objects = new Object[]{"", "", "", "", "", "", "", "", "", "", "", "", "", Entry.class, "", Status2.VERIFIER};
                ReportProto defaultInstance = DEFAULT_INSTANCE;
                return new FieldLayout(defaultInstance, "", objects);
            case 3:
                return new ReportProto();
            case 4:
                return new ReportBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

    public final void setName(String value) {
        Objects.requireNonNull(value);
        this.bitField |= 1;
        this.name = value;
    }
}
