package unnamed;

/** One entry of a report's repeated entries field; it carries no fields of its own here. */
public final class Entry extends GeneratedMessage2 {
    private static final Entry DEFAULT_INSTANCE = new Entry();

    static {
        GeneratedMessage2.registerDefaultInstance(Entry.class, DEFAULT_INSTANCE);
    }

    public static Entry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage2 message) {
        switch (ProtoMethods.toIndex(method)) {
            case 2:
                return new FieldLayout(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new Entry();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
