/*
 * Base for filters that test a seek context and supply override continuations for it.
 */
package unnamed;

public abstract class AbstractFilter {
    public abstract boolean matches(SeekContext seekContext);
    public abstract Continuation2[] getOverrides(SeekContext seekContext);
}
