package unnamed;

import com.google.android.material.shape.CornerTreatment;

/**
 * A plain (square) corner of a button shape.
 */
public class SquareCornerTreatment extends CornerTreatment {
}
