package unnamed;

import java.util.ArrayList;

/**
 * A layout item and the children it pads.
 */
public class LayoutItem {
    public final ArrayList children = new ArrayList();
}
