package unnamed;

/** An anchor of a measured widget: its margin and the anchor it connects to. */
public class ConstraintAnchor {
    public int margin;
    public ConstraintAnchor target;
}
