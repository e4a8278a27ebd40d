package unnamed;

import android.view.View;

/** A picker that shows its content in pages, with next and previous buttons. */
public class PagedPicker {
    public Pager pager;
    public View nextButton;
    public View previousButton;
}
