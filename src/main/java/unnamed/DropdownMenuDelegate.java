package unnamed;

/** The end-icon delegate of a dropdown menu: DropdownDismissListener records the popup's dismissal in it. */
public abstract class DropdownMenuDelegate {
    public boolean popupDirty;
    public long lastDismissTime;

    public abstract void setChecked(boolean checked);
}
