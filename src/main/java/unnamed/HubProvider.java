package unnamed;

/**
 * Reads one supplier of the hub lazily: 0 the settings, 1 the executor, 2 the touch recorder,
 * 3 the task counter. Nothing is read before get() is called.
 */
public final class HubProvider implements AdTypeProvider {
    public final ListenerHub hub;
    public final byte index;

    public HubProvider(ListenerHub hub, byte index) {
        this.hub = hub;
        this.index = index;
    }

    @Override
    public Object get() {
        Object supplier;
        switch (index) {
            case 0:
                supplier = hub.resultListeners;
                break;
            case 1:
                supplier = hub.refresher;
                break;
            case 2:
                supplier = hub.tracker;
                break;
            default:
                supplier = hub.handler;
                break;
        }
        return ((AdTypeProvider) supplier).get();
    }
}
