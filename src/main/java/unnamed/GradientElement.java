/*
 * An SVG gradient element that keeps gradient stop children in the order they are added, along
 * with fill, transform, tile mode and id settings.
 */
package unnamed;

import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

public abstract class GradientElement extends SvgElement implements SvgContainer {
    public Boolean fillEnabled;
    public ArrayList stops = new ArrayList();
    public Matrix transform;
    public int tileMode;
    public String gradientId;

    @Override
    public final void addChild(SvgNode elem) throws SvgParseError {
        if (elem instanceof GradientStop) {
            this.stops.add(elem);
            return;
        }
        // Any child that is not a stop ends parsing with an error naming that child.
        throw new SvgParseError("Gradient elements cannot contain " + elem + " elements.");
    }

    @Override
    public final List getStops() {
        return this.stops;
    }
}
