/*
 * Declares two ad config flags: separate URL generation, on by default, and URL cache size, 200 by
 * default.
 */
package unnamed;

public abstract class GadsFlags {
    public static final ConfigFlag separateUrlGenerationEnabled = ConfigFlag.booleanFlag("gads:separate_url_generation:enabled", true);
    public static final ConfigFlag urlCacheMaxSize = ConfigFlag.longFlag("gads:url_cache:max_size", 200L);
}
