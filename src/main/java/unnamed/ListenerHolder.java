/*
 * Holds a fixed Config, a mutable enabled flag and an optional pending Listener3, which is null
 * until set.
 */
package unnamed;

public final class ListenerHolder
{
    public final Config config;
    public boolean enabled;
    public Listener3 pending = null;

    public ListenerHolder(final Config config)
    {
        this.config = config;
    }
}
