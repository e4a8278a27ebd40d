package unnamed;

/**
 * Presents a menu in an action bar: the items that fit as actions, the rest in an overflow popup.
 * x is the menu, z the callback told when the menu closes or a submenu opens.
 */
public class ActionMenuPresenter {
    public MenuBuilder x;
    public MenuPresenterCallback z;
    public OverflowPopup overflowPopup;

    public boolean isOverflowMenuShowing() {
        return overflowPopup != null && overflowPopup.isShowing();
    }

    /** Hides the overflow popup; true if it was showing. */
    public boolean hideOverflow() {
        if (isOverflowMenuShowing()) {
            overflowPopup.popup.dismiss();
            return true;
        }
        return false;
    }

    /** Dismisses the popups of this presenter; true if one was showing. */
    public boolean dismissPopups() {
        return hideOverflow();
    }
}
