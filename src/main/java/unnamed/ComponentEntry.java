package unnamed;

/**
 * A registered component: its name and the factory that creates its instance.
 */
public final class ComponentEntry {
    public final String name;
    public final ComponentProvider factory;

    public ComponentEntry(String name, ComponentProvider factory) {
        this.name = name;
        this.factory = factory;
    }
}
