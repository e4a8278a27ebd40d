/*
 * Holds a comment node's text, which text returns exactly as stored.
 */
package unnamed;

/**
 * A comment node.
 */
public class CommentNode extends Node {
    public final String data;

    public CommentNode(String data) {
        this.data = data;
    }

    public String text() {
        return data;
    }
}
