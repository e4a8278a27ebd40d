package unnamed;

/** Image file formats told apart by their first bytes. */
public enum ImageFormatType {
    JPEG, PNG, GIF, WEBP, HEIF, BMP, UNKNOWN
}
