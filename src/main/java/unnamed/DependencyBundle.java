package unnamed;

/** The object built from a primary and a secondary dependency. */
public final class DependencyBundle {
    public final PrimaryDependency primary;
    public final SecondaryDependency secondary;

    public DependencyBundle(PrimaryDependency primary, SecondaryDependency secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
