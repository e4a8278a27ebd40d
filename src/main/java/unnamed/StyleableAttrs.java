/*
 * Holds single-entry attribute id arrays for looking up styled attributes.
 */
package unnamed;

public abstract class StyleableAttrs {
    public static final int[] enabledStateAttrs = new int[]{16842755};
    public static final int[] checkedStateAttrs = new int[]{16842755};
    public static final int[] dividerAttrs = new int[]{2130969019};
}
