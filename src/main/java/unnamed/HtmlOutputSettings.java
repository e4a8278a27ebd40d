package unnamed;

/** Settings for writing nodes out as HTML: pretty printing and indent. */
public class HtmlOutputSettings {
    public boolean prettyPrint = true;
    public int indentAmount = 1;
}
