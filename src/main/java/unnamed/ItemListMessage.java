/*
 * Generated-style message holding a repeated list of ItemMessage values. A shared default instance
 * is registered when the class loads. dynamicMethod supplies that runtime's schema info, new
 * instances and builders.
 */
package unnamed;

public final class ItemListMessage extends GeneratedMessage2 {
    public static final int SCHEMA_VERSION = 1;
    private static final ItemListMessage DEFAULT_INSTANCE;
    private ListField items;

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage2 md) {
        // After mapping the index: 2 returns the schema info naming ItemMessage as the element
        // type, 3 a new empty message, 4 a builder seeded with the default instance, and anything
        // else null.
        int i = StringUtils.toMethodIndex(methodToInvoke);
        if (i != 2) {
            if (i != 3) {
                return i != 4 ? null : new ItemListMessageBuilder(DEFAULT_INSTANCE);
            }
            return new ItemListMessage();
        }
        Object[] objects = new Object[] { "", ItemMessage.class };
        GeneratedMessage2 protoInfo = DEFAULT_INSTANCE;
        return new RawMessageInfo(protoInfo, "", objects);
    }

    public static ItemListMessageBuilder newBuilder() {
        return (ItemListMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        // The default instance must exist before it is registered, and before newBuilder or
        // dynamicMethod use it.
        DEFAULT_INSTANCE = new ItemListMessage();
        GeneratedMessage2.registerDefaultInstance(ItemListMessage.class, DEFAULT_INSTANCE);
    }

    public ItemListMessage() {
        // Every new message shares the same empty list until the first add.
        ListField emptyProtoList = EmptyList.INSTANCE;
        this.items = emptyProtoList;
    }

    public final void addItem(ItemMessage value) {
        ListField listField = this.items;
        // An immutable list is replaced by a mutable copy with doubled capacity before adding.
        if (!((MutableProtoList2) listField).isMutable) {
            int n = listField.size();
            listField = listField.mutableCopyWithCapacity(n + n);
            this.items = listField;
        }
        listField.add(value);
    }
}
