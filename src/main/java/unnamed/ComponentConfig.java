/*
 * Builds a configuration by casting the seven slots of a ValueHolder into typed final fields.
 * DEFAULT comes from a ValueHolder constructed with (byte) 11.
 */
package unnamed;

/**
 * Configuration assembled from the values of a {@link ValueHolder}.
 *
 */
public final class ComponentConfig {

    /**
     * A static instance for the default configuration.
     */
    public static final ComponentConfig DEFAULT;

    // static initializer
    static {
        final ValueHolder builder = new ValueHolder((byte) 11);
        DEFAULT = new ComponentConfig(builder);
    }

    // config variables
    public final PrimaryConfig primaryConfig;
    public final SecondaryConfig secondaryConfig;
    public final TertiaryConfig tertiaryConfig;
    public final Policy leftPolicy;
    public final Policy rightPolicy;
    public final QuaternaryConfig quaternaryConfig;
    public final ExtraConfig extraConfig;


    public ComponentConfig(ValueHolder builder) {
        // Each cast throws ClassCastException if its slot holds another type, while a null slot
        // stays null.
        this.primaryConfig = (PrimaryConfig) builder.first;
        this.secondaryConfig = (SecondaryConfig) builder.second;
        this.tertiaryConfig = (TertiaryConfig) builder.third;

        // Only the two policies become new objects, built through Policy's Policy-taking
        // constructor, with slot six going to left and slot seven to right.
        this.leftPolicy = new Policy((Policy) builder.sixth);
        this.rightPolicy = new Policy((Policy) builder.seventh);

        // Slots four and five feed the last two fields.
        this.quaternaryConfig = (QuaternaryConfig) builder.fourth;
        this.extraConfig = (ExtraConfig) builder.fifth;
    }
}
