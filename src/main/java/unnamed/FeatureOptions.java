package unnamed;

/** Options of a feature: whether it is enabled, and the options it inherits from. */
public class FeatureOptions {
    public final boolean enabled;
    public FeatureOptions parent;

    public FeatureOptions(boolean enabled) {
        this.enabled = enabled;
    }

    public void setParent(FeatureOptions parent) {
        this.parent = parent;
    }
}
