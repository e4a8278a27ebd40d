package unnamed;

/**
 * Edits the format expression of a data source; formatType is "JSON" for JSON templates.
 * refresh is run after the expression text changed.
 */
public class PrecisionEditor {
    public String formatType;
    public EditableText textEditor;
    public Runnable onRefresh;

    public PrecisionEditor(String formatType, EditableText textEditor) {
        this.formatType = formatType;
        this.textEditor = textEditor;
    }

    public void refresh() {
        if (onRefresh != null) {
            onRefresh.run();
        }
    }
}
