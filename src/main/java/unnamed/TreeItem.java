package unnamed;

/** An item a TreeNode holds. */
public class TreeItem {
}
