package unnamed;

/**
 * A stateless marker value; the provider is its own value.
 */
public final class SheetState implements AdTypeProvider {
    public static final SheetState INSTANCE = new SheetState();

    private SheetState() {}

    @Override
    public Object get() {
        return this;
    }
}
