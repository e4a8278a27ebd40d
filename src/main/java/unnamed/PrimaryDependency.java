package unnamed;

/** The first dependency a DependencyBundle is built from. */
public interface PrimaryDependency {
}
