package unnamed;

/** Base of SortingBase. */
public abstract class ListBase {
}
