package unnamed;

/**
 * The loader side of an ad component: the listeners a load reports to.
 */
public class AdLoaderHolder {
    public final ListenerSet listeners = new ListenerSet();
}
