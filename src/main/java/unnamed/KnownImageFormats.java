package unnamed;

/**
 * The image formats that are stored with their own file extension.
 */
public final class KnownImageFormats {
    public static final ImageFormatType GIF = ImageFormatType.GIF;
    public static final ImageFormatType WEBP = ImageFormatType.WEBP;

    private KnownImageFormats() {}
}
