package unnamed;

/** Dialog fragment of a multi-select list preference; see {@link BaseDialogFragment}. */
public abstract class MultiSelectDialogBase extends BaseDialogFragment {
}
