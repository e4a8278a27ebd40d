package unnamed;

/** Appends a string with JSON escapes. */
public interface JsonEscaper {
    void appendJsonString(String source, StringBuilder output);
}
