package unnamed;

/**
 * A loaded ad: its components, the response it came from and the mediation that served it.
 */
public class LoadedAd {
    public ViewHolder componentHolder = new ViewHolder();
    public AdResponseData response = new AdResponseData();
    public AdResponseData mediation = new AdResponseData();
    public boolean prepared;

    /**
     * Called once, before listeners are attached.
     */
    public void prepare() {
        prepared = true;
    }
}
