/*
 * Holds a single PolymorphicHelper built with mode 3 when the class loads.
 */
package unnamed;

public final class SharedConstants {

    public static final PolymorphicHelper DEFAULTS = new PolymorphicHelper((byte) 3);
}
