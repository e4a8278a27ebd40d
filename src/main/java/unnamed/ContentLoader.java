package unnamed;

/** A loader whose content can be loaded ahead of a request. */
public interface ContentLoader extends DataLoader {
    /** Starts loading the content; loaders with nothing to prepare do nothing. */
    default void load() {
    }
}
