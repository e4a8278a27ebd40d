package unnamed;

/**
 * Registers triggers one at a time. state 1 means the last registration succeeded.
 */
public class TriggerRegistrar {
    public Object manager;
    public boolean registering;
    public int state;
    public int registeredCount;

    public TriggerRegistrar(Object manager) {
        this.manager = manager;
    }

    public void prepare() {
        registering = true;
    }

    public void onRegistered() {
        registeredCount++;
    }
}
