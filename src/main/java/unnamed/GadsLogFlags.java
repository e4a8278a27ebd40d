/*
 * Defines a single verbose-logging flag named "gads:log:verbose_enabled", off by default, created
 * when the class is loaded.
 */
package unnamed;

public abstract class GadsLogFlags {
    public static final FlagFactory verboseLogEnabled;

    static {
        verboseLogEnabled = FlagFactory.create("gads:log:verbose_enabled", false);
    }
}
