package unnamed;

/** The bar (toolbar) that shows an activity's title, navigation and options. */
public interface DecorBar {
}
