package unnamed;

import com.google.android.material.shape.EdgeTreatment;

/**
 * A straight edge of a button shape.
 */
public final class PlainEdgeTreatment extends EdgeTreatment {
    public final byte kind;

    public PlainEdgeTreatment(byte kind) {
        this.kind = kind;
    }
}
