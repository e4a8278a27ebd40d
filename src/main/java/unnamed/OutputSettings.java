package unnamed;

/** The HTML output settings of a document. */
public class OutputSettings extends HtmlOutputSettings {
}
