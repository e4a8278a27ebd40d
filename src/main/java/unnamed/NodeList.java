package unnamed;

/**
 * A doubly linked list, known by its last node.
 */
public final class NodeList {
    public ListNode tail;

    public NodeList(ListNode head) {
        this.tail = head;
    }
}
