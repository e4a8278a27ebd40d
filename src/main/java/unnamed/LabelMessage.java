/*
 * Protobuf-lite style message holding two strings, label and description. Each static setter
 * records presence with its own bit in bitField, and the runtime reaches instances, builders and
 * the schema through dispatch().
 */
package unnamed;

public final class LabelMessage extends ProtoMessageBase
{
    /**
     * Registered in the static block and copied by newBuilder, so it must exist before either
     * runs.
     */
    private static final LabelMessage DEFAULT_INSTANCE = new LabelMessage();
    private int bitField;
    private String label = "";
    private String description = "";

    static
    {
        ProtoMessageBase.registerDefaultInstance(LabelMessage.class, DEFAULT_INSTANCE);
    }

    public static Builder newBuilder()
    {
        return (Builder) DEFAULT_INSTANCE.newMutableCopy();
    }

    public static void setLabel(LabelMessage message, String label)
    {
        // getClass() throws NullPointerException on null, so a null string is refused before the
        // presence bit is set.
        label.getClass();
        // Bit 0x1 marks label and 0x2 marks description; nothing here clears them.
        message.bitField |= 0x00000001;
        message.label = label;
    }

    public static void setDescription(LabelMessage message, String description)
    {
        description.getClass();
        message.bitField |= 0x00000002;
        message.description = description;
    }

    // Answers the runtime's requests, selected by operation number.
    @Override
    public Object dispatch(int operation)
    {
        // Operations are shifted by one: operation 3 falls out of the switch to build the schema
        // stub, and unlisted operations such as 2 hit throw null, raising NullPointerException.
        switch (operation - 1)
        {
            case 0:
                return (byte) 1;
            case 2:
                break;
            case 3:
                return new LabelMessage();
            case 4:
                return new Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }

        return new MessageStub(
            DEFAULT_INSTANCE,
            "",
            new Object[]
            {
                "",
                "",
                ""
            });
    }
}
