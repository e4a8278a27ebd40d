package unnamed;

/**
 * A node of script or style data, kept as written.
 */
public class DataNode extends Node {
    public final String data;

    public DataNode(String data) {
        this.data = data;
    }

    public String text() {
        return data;
    }
}
