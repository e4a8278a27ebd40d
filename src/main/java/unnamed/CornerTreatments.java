package unnamed;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;

/**
 * Material shape helpers.
 */
public final class CornerTreatments {
    private CornerTreatments() {
    }

    /** The corner treatment of a corner family: CornerFamily.ROUNDED (0, and any unknown family) or CornerFamily.CUT (1). */
    public static CornerTreatment h(int family) {
        return family == CornerFamily.CUT ? new CutCornerTreatment() : new RoundedCornerTreatment();
    }
}
