/*
 * Lite message type with a timestamp and a text field; a shared default instance is created and
 * registered when the class loads.
 */
package unnamed;

public final class LiteMessage2 extends LiteProtoMessage {
    private static final LiteMessage2 DEFAULT_INSTANCE;
    private int bitField;
    private long timestampValue;
    private String textValue;

    static {
        final LiteMessage2 defaultInstance = new LiteMessage2();
        (DEFAULT_INSTANCE = defaultInstance).textValue = "";
        LiteProtoMessage.registerDefault(LiteMessage2.class, defaultInstance);
    }

    public LiteMessage2() {
        // Text starts as an empty string instead of null.
        this.textValue = "";
    }

    @Override
    public final Object handleMethod(final int method) {
        // Request numbers are shifted down by one: 1 returns byte 1, 3 the schema info, 4 a new
        // instance, 5 a builder on the default, 6 the default itself; any other number, including
        // 2, throws NullPointerException.
        final int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            return new ProtoInfo(
                    LiteMessage2.DEFAULT_INSTANCE,
                    "",
                    new Object[]{"", "", ""}
            );
        }
        if (index == 3) {
            return new LiteMessage2();
        }
        if (index == 4) {
            return new LiteMessage2Builder(LiteMessage2.DEFAULT_INSTANCE);
        }
        if (index != 5) {
            throw null;
        }
        return LiteMessage2.DEFAULT_INSTANCE;
    }
}
