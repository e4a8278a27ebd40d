package unnamed;

/**
 * Holds the panel a load was started for: owner.panel is that InfoPanel.
 */
public class PanelHolder {
    public final Owner owner;

    public PanelHolder(Object panel) {
        this.owner = new Owner(panel);
    }

    /**
     * The owner of a load: the panel whose content it fetches.
     */
    public static final class Owner {
        public final Object panel;

        public Owner(Object panel) {
            this.panel = panel;
        }
    }
}
