package unnamed;

/** A family made of font files. */
public final class FontFilesEntry implements FontFamilyEntry {
    public final FontFileEntry[] entries;

    public FontFilesEntry(FontFileEntry[] entries) {
        this.entries = entries;
    }
}
