package unnamed;

import java.util.ArrayList;

/**
 * Layout items that take insets as padding, with the insets last applied.
 */
public class PaddingHolder {
    public final ArrayList items = new ArrayList();
    public Object lastSystem;
    public Object lastIme;
}
