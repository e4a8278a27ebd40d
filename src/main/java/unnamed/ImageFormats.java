/*
 * Aliases for each ImageFormatType constant; every field holds the very same enum instance, so
 * comparing against either name with == gives the same answer.
 */
package unnamed;

/** The image formats the pickers store or convert to. */
public final class ImageFormats {
    public static final ImageFormatType JPEG = ImageFormatType.JPEG;
    public static final ImageFormatType PNG = ImageFormatType.PNG;
    public static final ImageFormatType GIF = ImageFormatType.GIF;
    public static final ImageFormatType WEBP = ImageFormatType.WEBP;
    public static final ImageFormatType HEIF = ImageFormatType.HEIF;
    public static final ImageFormatType BMP = ImageFormatType.BMP;
    public static final ImageFormatType UNKNOWN = ImageFormatType.UNKNOWN;

    /**
     * Not instantiable; only the constants are used.
     */
    private ImageFormats() {
    }
}
