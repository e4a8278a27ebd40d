package unnamed;

/**
 * A dialog that shows the routes of a transport operator. {@link RouteListLoader} stores the
 * routes it loaded in SearchListPreference's entry lists and then calls
 * {@link #populateRoutes(String)} with the operator.
 */
public abstract class RouteFragment extends BaseDialogFragment {

    /** Shows the routes now stored for the operator. */
    public abstract void populateRoutes(String company);
}
