package unnamed;

/** Dialog fragment of a list-like preference; see {@link BaseDialogFragment}. */
public abstract class BasePreferenceDialog extends BaseDialogFragment {
}
