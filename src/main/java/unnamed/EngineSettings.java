package unnamed;

/**
 * Settings of the javascript engine's web view.
 */
public final class EngineSettings {
    public boolean javascriptEnabled = true;
}
