package unnamed;

/**
 * Receives the content loaded for a panel; holder is the PanelHolder of that panel.
 */
public class PanelCallback {
    public final Object holder;

    public PanelCallback(Object holder) {
        this.holder = holder;
    }
}
