/*
 * Declares the flag "gads:rendering:timeout_ms" with a default of 60000, which is sixty seconds
 * when read as milliseconds.
 */
package unnamed;

public abstract class RenderingConfig {
    public static final FlagFactory renderingTimeoutMs = FlagFactory.b("gads:rendering:timeout_ms", 60000L);
}
