package unnamed;

import android.widget.ListView;

/**
 * Owns a list that a posted task scrolls to a position.
 */
public class ScrollHost {
    public final ScrollList list;

    public ScrollHost(ListView listView) {
        this.list = new ScrollList(listView);
    }

    /**
     * The list of a ScrollHost.
     */
    public static final class ScrollList {
        public final ListView listView;

        public ScrollList(ListView listView) {
            this.listView = listView;
        }

        /** Brings the row at position into view. */
        public void scrollTo(int position) {
            listView.setSelection(position);
        }
    }
}
