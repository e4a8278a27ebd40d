/*
 * Maps a format input to the unit formatter that should handle it.
 */
package unnamed;

public interface FormatProvider {
	UnitFormatter getFormatFor(FormatInput fmtInput);
}
