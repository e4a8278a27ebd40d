package unnamed;

/**
 * A compiled piece of a regular expression: where it starts, the list of exits still to patch, and
 * whether it can match the empty string.
 */
public final class ProgramFragment {
    public int index;
    public int out;
    public boolean nullable;

    public ProgramFragment(int index, int out, boolean nullable) {
        this.index = index;
        this.out = out;
        this.nullable = nullable;
    }
}
