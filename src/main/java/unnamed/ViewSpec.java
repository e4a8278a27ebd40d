package unnamed;

/**
 * Size of an ad view: width, height and format.
 */
public final class ViewSpec {
    public final int width;
    public final int height;
    public final int format;

    public ViewSpec(int width, int height, int format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }
}
