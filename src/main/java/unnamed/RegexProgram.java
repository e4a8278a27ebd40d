package unnamed;

/**
 * A compiled regular expression. Pending exits form lists threaded through the instructions: an
 * entry l names instruction l >> 1, its out field when l is even and its arg field when odd; 0 ends
 * the list.
 */
public final class RegexProgram {
    public final byte kind;
    public Object instructions;
    public int size;
    public int captureCount;

    public RegexProgram(byte kind) {
        this.kind = kind;
    }

    /**
     * Points every exit on list l at instruction val.
     */
    public void patch(int l, int val) {
        Instruction[] inst = (Instruction[]) instructions;
        while (l != 0) {
            Instruction i = inst[l >> 1];
            if ((l & 1) == 0) {
                l = i.out;
                i.out = val;
            } else {
                l = i.arg;
                i.arg = val;
            }
        }
    }

    /**
     * Joins list l2 to the end of list l1 and returns the joined list.
     */
    public int append(int l1, int l2) {
        if (l1 == 0) {
            return l2;
        }
        if (l2 == 0) {
            return l1;
        }
        Instruction[] inst = (Instruction[]) instructions;
        int last = l1;
        while (true) {
            Instruction i = inst[last >> 1];
            int next = (last & 1) == 0 ? i.out : i.arg;
            if (next == 0) {
                break;
            }
            last = next;
        }
        Instruction i = inst[last >> 1];
        if ((last & 1) == 0) {
            i.out = l2;
        } else {
            i.arg = l2;
        }
        return l1;
    }
}
