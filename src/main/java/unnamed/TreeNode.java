/*
 * Contract for a node that holds TreeItem entries, checks adds and removals, and exposes its root.
 */
package unnamed;

public interface TreeNode {

    boolean hasItems();

    void addItem(TreeItem view);

    void removeItem(TreeItem view);

    boolean containsItem(TreeItem view);

    boolean canAdd(TreeItem view);

    boolean canRemove(TreeItem view);

    TreeNode getRoot();

}
