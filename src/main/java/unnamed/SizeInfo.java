/*
 * Immutable width and height pair in which -1 means unset. The constructor checks both values, and
 * equality, hashing and text form all depend only on the two numbers.
 */
package unnamed;

public final class SizeInfo {
	public final int width;
	public final int height;
	// -1 stands for an unset dimension
	public static final SizeInfo UNSET = new SizeInfo(-1, -1);
	static {
		new SizeInfo(0, 0);
		String description = PlatformInfo.description;
		Integer.toString(0, 36);
		Integer.toString(1, 36);
	}
	public SizeInfo(int width, int height) {
		// Each value must be -1 or at least 0. Example: (-1, 0) passes, while (-2, 5) fails the
		// check.
		Preconditions2.checkArgument((width == -1 || width >= 0) && (height == -1 || height >= 0));
		this.width = width;
		this.height = height;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null) return false;
		if (this == obj) return true;
		if (!(obj instanceof SizeInfo)) return false;
		SizeInfo other = (SizeInfo) obj;
		return width == other.width && height == other.height;
	}

	@Override
	public final int hashCode() {
		int i = width;
		// Rotates width by 16 bits and XORs in height. Example: width 1 and height 2 give 65536 ^
		// 2 = 65538.
		return height ^ ((i >>> 16) | (i << 16));
	}

	@Override
	public final String toString() {
		int i = width;
		int i2 = height;
		// The capacity matches the result exactly. Example: 640 and 480 give 3 + 1 + 3 = 7
		// characters, "640x480".
		StringBuilder sb = new StringBuilder(String.valueOf(i).length() + 1 + String.valueOf(i2).length());
		sb.append(i);
		sb.append("x");
		sb.append(i2);
		return sb.toString();
	}

}
