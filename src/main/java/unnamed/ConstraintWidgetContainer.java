package unnamed;

/** A widget that lays out child widgets. */
public class ConstraintWidgetContainer extends ConstraintWidget {
}
