/*
 * Three layout modes, declared in the ordinal order DEFAULT, SIGNED, FIXED.
 */
package unnamed;

public enum LayoutMode {

    DEFAULT,

    SIGNED,

    FIXED;


    private LayoutMode() { }
}
