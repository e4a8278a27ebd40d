package unnamed;

/** A helper widget of the layout solver (guideline or barrier) that places no dependents. */
public class HelperWidget extends uu {
}
