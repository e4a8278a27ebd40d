package unnamed;

/** Decides whether a colour may become a palette swatch. */
public interface SwatchFilter extends ColorFilter {
}
