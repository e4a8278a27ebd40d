/*
 * Message type with a single text field and a bit field. One default instance is created and
 * registered with GeneratedMessage2 when the class loads. dynamicMethod returns the layout, a new
 * instance or a StringValueBuilder for codes 2, 3 and 4, and null otherwise.
 */
package unnamed;

public final class StringValueMessage extends GeneratedMessage2 {
    private static final StringValueMessage DEFAULT_INSTANCE;

    static {
        StringValueMessage stringValueMessage = new StringValueMessage();
        DEFAULT_INSTANCE = stringValueMessage;
        GeneratedMessage2.registerDefaultInstance(StringValueMessage.class,
                stringValueMessage);
    }

    private int bitField0;
    private String text = "";

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage2 arg1) {
        return switch (StringUtils.code(methodToInvoke)) {
            case 2 -> new MessageLayout(DEFAULT_INSTANCE,
                    "",
                    new Object[]{"", ""});
            case 3 -> new StringValueMessage();
            case 4 -> new StringValueBuilder(DEFAULT_INSTANCE);
            default -> null;
        };
    }
}
