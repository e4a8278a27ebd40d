package unnamed;

/**
 * Told how far a scrolling view has moved and when it reached a limit.
 */
public interface ScrollProgressListener {
    void onScrollLimit(int a, int b, int c, boolean isHorizontal);

    void onScrollProgress(int a, int b, int c, int d);
}
