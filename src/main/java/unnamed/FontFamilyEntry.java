package unnamed;

/** A font family read from a font XML resource: provider fonts or font files. */
public interface FontFamilyEntry {
}
