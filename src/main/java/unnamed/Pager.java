package unnamed;

/** Page switching of a paged view. */
public interface Pager {
    int getCurrentItem();

    void setCurrentItem(int item, boolean smoothScroll);
}
