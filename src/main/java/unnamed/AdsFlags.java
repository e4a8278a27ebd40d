package unnamed;

/** Ads flags. */
public final class AdsFlags {
    private AdsFlags() {
    }

    /** Whether timing values go into the event bundle. */
    public static final AdsFlag M2 = new AdsFlag("gads:timing_bundle:enabled", Boolean.FALSE);
}
