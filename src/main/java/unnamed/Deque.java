package unnamed;

import java.util.ArrayDeque;

/**
 * A double-ended queue.
 */
public class Deque extends ArrayDeque<Object> {
}
