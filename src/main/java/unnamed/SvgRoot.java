package unnamed;

/** The root element of an SVG document: its viewBox, width and height, each null when absent. */
public final class SvgRoot {
    public final ViewBox viewBox;
    public final SvgLength width;
    public final SvgLength height;

    public SvgRoot(ViewBox viewBox, SvgLength width, SvgLength height) {
        this.viewBox = viewBox;
        this.width = width;
        this.height = height;
    }
}
