package unnamed;

/**
 * Decides, for each node of a tree walk, how the walk goes on.
 */
public interface NodeFilter {
    int filter(Node node, int depth);
}
