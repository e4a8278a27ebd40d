/*
 * Generated-style message type whose static block registers its default instance. dynamicMethod
 * serves the base class's requests by ordinal. It returns schema info, a new instance, a builder
 * over the default instance, or null for any other request.
 */
package unnamed;

public final class LiteMessage extends GeneratedMessage2 {
    public static final int FIRST_VALUE = 1;
    public static final int SECOND_VALUE = 2;
    private static final LiteMessage DEFAULT_INSTANCE = new LiteMessage();
    private int bitField0;
    private int firstField;
    private int secondField;

    static {
        GeneratedMessage2.registerDefaultInstance(LiteMessage.class, DEFAULT_INSTANCE);
    }

    @Override // unnamed.GeneratedMessage2
    public final Object dynamicMethod(int method, GeneratedMessage2 message) {
        // Ordinal 2 gives the message info, 3 a fresh instance and 4 a builder.
        int ordinalOf = StringUtils.ordinalOf(method);
        if (ordinalOf != 2) {
            if (ordinalOf != 3) {
                if (ordinalOf != 4) {
                    return null;
                }
                return new DefaultInstanceBuilder(DEFAULT_INSTANCE);
            }
            return new LiteMessage();
        }
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
    }
}
