package unnamed;

/** A fragment with one action button; its click lands in {@link #onActionClicked()}. */
public abstract class ActionFragment extends FragmentHolder {
    public abstract void onActionClicked();
}
