package unnamed;

/** A period of media a player loads (see LayoutPair, MaskingMediaPeriod). */
public interface MediaPeriod {
}
