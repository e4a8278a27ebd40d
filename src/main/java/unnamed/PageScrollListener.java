package unnamed;

/**
 * Page changes of a pager: the scroll state, the selected page and the scroll offset.
 */
public interface PageScrollListener {
    void onIntEvent(int state);

    void onIntValue(int position);

    void onFloatEvent(int position, float offset);
}
