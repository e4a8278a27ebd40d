package unnamed;

/**
 * A content item committed from the keyboard, such as an image.
 */
public final class ContentInfoCompat {
    public final ContentInfoImpl impl;

    public ContentInfoCompat(ContentInfoImpl impl) {
        this.impl = impl;
    }
}
