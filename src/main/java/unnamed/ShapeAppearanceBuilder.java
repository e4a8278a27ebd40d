package unnamed;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * The shape of a sheet button: corner treatments a–d and sizes e–h (top left, top right,
 * bottom right, bottom left), edges i–l (top, right, bottom, left).
 */
public final class ShapeAppearanceBuilder {
    public CornerTreatment a;
    public CornerTreatment b;
    public CornerTreatment c;
    public CornerTreatment d;
    public CornerSize e;
    public CornerSize f;
    public CornerSize g;
    public CornerSize h;
    public EdgeTreatment i;
    public EdgeTreatment j;
    public EdgeTreatment k;
    public EdgeTreatment l;
    public final int kind;

    public ShapeAppearanceBuilder(int kind) {
        this.kind = kind;
    }

    /** The Material shape model these parts describe. */
    public ShapeAppearanceModel build() {
        return ShapeAppearanceModel.builder()
                .setTopLeftCorner(a).setTopRightCorner(b).setBottomRightCorner(c).setBottomLeftCorner(d)
                .setTopLeftCornerSize(e).setTopRightCornerSize(f).setBottomRightCornerSize(g).setBottomLeftCornerSize(h)
                .setTopEdge(i).setRightEdge(j).setBottomEdge(k).setLeftEdge(l)
                .build();
    }
}
