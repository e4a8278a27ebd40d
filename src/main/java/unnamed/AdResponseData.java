package unnamed;

/**
 * What the ad server or the mediation answered with; requestInfo and info are logged with the
 * load.
 */
public class AdResponseData {
    public Object requestInfo;
    public Object info;
}
