package unnamed;

/**
 * Type of color space.
 */
public enum ColorSpaceType {
	SRGB,
	/**
	 * Display P3 covers a wider gamut than sRGB.
	 */
	DISPLAY_P3
}
