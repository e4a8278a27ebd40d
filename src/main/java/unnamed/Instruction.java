package unnamed;

/**
 * One instruction of a compiled regular expression: its op, the next instruction (out), an
 * argument (arg) and the runes it matches.
 */
public final class Instruction {
    public byte op;
    public int out;
    public int arg;
    public int[] runes;
}
