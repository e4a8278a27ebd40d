package unnamed;

/**
 * The platform object behind a committed content item (an InputContentInfo).
 */
public final class ContentInfoImpl {
    public final Object info;

    public ContentInfoImpl(Object info) {
        this.info = info;
    }
}
