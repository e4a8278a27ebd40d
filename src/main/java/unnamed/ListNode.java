package unnamed;

/**
 * A node of a doubly linked list.
 */
public class ListNode {
    public ListNode prev;
    public ListNode next;
    public Object value;
}
