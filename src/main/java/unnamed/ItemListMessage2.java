/*
 * A generated message holding a repeated list of SettingsMessage3 items, with a default instance
 * built and registered when the class loads. dispatch answers the generic message machinery by the
 * ordinal of the request code, returning schema info, a new instance, a builder, or null.
 */
package unnamed;

public final class ItemListMessage2 extends GeneratedMessage2 {
    private static final ItemListMessage2 DEFAULT_INSTANCE;
    private ListField items = EmptyList.EMPTY;

    static {
        ItemListMessage2 itemListMessage2 = new ItemListMessage2();
        DEFAULT_INSTANCE = itemListMessage2;
        GeneratedMessage2.register(ItemListMessage2.class, itemListMessage2);
    }

    public final void addItem(SettingsMessage3 settingsMessage3) {
        ListField listField = this.items;
        // A frozen list is replaced by a mutable copy asking for twice its size in capacity, e.g.
        // 4 for two items. The copy is stored back before the add.
        if (!((MutableProtoList2) listField).mutable) {
            int size = listField.size();
            listField = listField.copyWithCapacity(size + size);
            this.items = listField;
        }
        listField.add(settingsMessage3);
    }

    @Override // unnamed.GeneratedMessage2
    public final Object dispatch(int i, GeneratedMessage2 generatedMessage2) {
        switch (Ordinals.indexOf(i)) {
            case 2:
                return new me6(DEFAULT_INSTANCE, "", new Object[]{"", SettingsMessage3.class});
            case 3:
                return new ItemListMessage2();
            case 4:
                return new ItemListBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public static ItemListBuilder newBuilder() {
        // The builder comes from the shared default instance rather than from a new message.
        return (ItemListBuilder) DEFAULT_INSTANCE.makeBuilder();
    }
}
