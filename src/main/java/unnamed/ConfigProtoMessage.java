/*
 * Message type holding a byte value, a label, a list of entries, a flag and a bit field. One
 * default instance is created and registered with GeneratedMessage2 when the class loads.
 * dynamicMethod returns the layout, a new instance or a MessageBuilder2 for codes 2, 3 and 4, and
 * null for any other code.
 */
package unnamed;

public final class ConfigProtoMessage extends GeneratedMessage2 {
    private static final ConfigProtoMessage DEFAULT_INSTANCE;

    static {
        ConfigProtoMessage configProtoMessage = new ConfigProtoMessage();
        DEFAULT_INSTANCE = configProtoMessage;
        GeneratedMessage2.registerDefaultInstance(ConfigProtoMessage.class,
                configProtoMessage);
    }

    private ByteBlob value = ByteBlob.EMPTY;
    private String label = "";
    private ListField entries = EmptyList.EMPTY;
    private int bitField0;
    private boolean enabled;

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage2 arg1) {
        return switch (StringUtils.code(methodToInvoke)) {
            case 2 -> new MessageLayout(DEFAULT_INSTANCE,
                    "",
                    new Object[]{"", "", "", "", ""});
            case 3 -> new ConfigProtoMessage();
            case 4 -> new MessageBuilder2(DEFAULT_INSTANCE);
            default -> null;
        };
    }
}
