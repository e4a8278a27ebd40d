package unnamed;

/** An item a MatrixDrawer draws. */
public class DrawItem {
}
