/*
 * A lite message with a string label and a list of LabelValue entries. dispatch maps the ordinal
 * through OrdinalUtil.toIndex: 2 gives schema info, 3 a new instance, 4 a builder, and anything
 * else null. The default instance is created and registered at class load.
 */
package unnamed;

public final class LabelRecord extends GeneratedMessage2 {
    public static final int SCHEMA_VERSION;
    private static final LabelRecord DEFAULT_INSTANCE;
    private String label = "";
    private ListField entries = EmptyList.EMPTY;

    public LabelRecord() {
    }

    @Override
    public final Object dispatch(int i, GeneratedMessage2 generatedMessage) {
        int index = OrdinalUtil.toIndex(i);
        if (index == 2) {
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", LabelValue.class});
        }
        if (index != 3) {
            return index != 4 ? null : new MessageBuilder2(DEFAULT_INSTANCE);
        }
        return new LabelRecord();
    }

    static {
        SCHEMA_VERSION = 0;
        LabelRecord labelRecord = new LabelRecord();
        DEFAULT_INSTANCE = labelRecord;
        GeneratedMessage2.registerDefault(LabelRecord.class, labelRecord);
    }
}
