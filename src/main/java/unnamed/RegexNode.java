package unnamed;

/**
 * A parsed regular expression node: its op, flags, the runes of a literal or class, the capture
 * index and the sub-expressions.
 */
public final class RegexNode {
    /** Node kinds, in the order the compiler's switch uses. */
    public enum Op {
        NO_MATCH, EMPTY_MATCH, LITERAL, CHAR_CLASS, ANY_CHAR_NOT_NL, ANY_CHAR, BEGIN_LINE, END_LINE,
        BEGIN_TEXT, END_TEXT, WORD_BOUNDARY, NO_WORD_BOUNDARY, CAPTURE, STAR, PLUS, QUEST, REPEAT,
        CONCAT, ALTERNATE
    }

    public static final RegexNode[] EMPTY_SUBS = new RegexNode[0];

    public Op op;
    public int flags;
    public int[] runes = new int[0];
    public int cap;
    public RegexNode[] subs = EMPTY_SUBS;

    public RegexNode(Op op) {
        this.op = op;
    }
}
