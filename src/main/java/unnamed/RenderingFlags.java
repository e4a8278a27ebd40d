/*
 * Holds a long-valued flag for the parallel-rendering renderer limit, defaulting to 0.
 */
package unnamed;

public abstract class RenderingFlags {
    public static final FlagFactory maxRenderers = FlagFactory.ofLong("gads:parallel_rendering:max_renderers", 0L);
}
