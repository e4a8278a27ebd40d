package unnamed;

/** Ads flags. */
public final class gw3 {
    private gw3() {
    }

    /** Whether timing values go into the event bundle. */
    public static final dw3 M2 = new dw3("gads:timing_bundle:enabled", Boolean.FALSE);
}
