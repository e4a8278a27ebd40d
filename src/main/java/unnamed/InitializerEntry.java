package unnamed;

/** Pairs a model class with the function that creates it. */
public final class InitializerEntry {
    public final ModelClass clazz;
    public final InitializerFunction initializer;

    public InitializerEntry(ModelClass clazz, InitializerFunction initializer) {
        this.clazz = clazz;
        this.initializer = initializer;
    }
}
