package unnamed;

/** The second dependency a DependencyBundle is built from. */
public interface SecondaryDependency {
}
