/*
 * Subclass of ParameterizedBase that always passes 0 upward.
 */
package unnamed;

public final class FixedBase extends ParameterizedBase
{
    protected FixedBase()
    {
        super(0);
    }
}
