package unnamed;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * Link handling for text copied out of a widget into a balloon: taps on link spans run them, as
 * in the widget the text came from. source is that widget's movement method, style the
 * activity's link style.
 */
public final class LinkMovement extends LinkMovementMethod {
    public final MovementMethod source;
    public final int style;

    public LinkMovement(MovementMethod source, int style) {
        this.source = source;
        this.style = style;
    }

    public static LinkMovement create(MovementMethod source, int style) {
        return new LinkMovement(source, style);
    }
}
