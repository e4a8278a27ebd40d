package unnamed;

import com.google.android.material.shape.EdgeTreatment;

/**
 * A straight edge of a button shape.
 */
public final class ba0 extends EdgeTreatment {
    public final byte kind;

    public ba0(byte kind) {
        this.kind = kind;
    }
}
