/*
 * Turns a mode byte into a rule for whether an integer type is accepted; the three constants carry
 * modes 0, 1 and 2.
 */
package unnamed;

public final class FilterType {
    public static final FilterType NONE = new FilterType((byte) 0);
    public static final FilterType MEDIUM = new FilterType((byte) 1);
    public static final FilterType STRICT = new FilterType((byte) 2);
    public final byte mode;

    public FilterType(byte mode) {
        this.mode = mode;
    }

    /**
     * Mode 0 accepts nothing, mode 1 accepts every type except 3 and 5, and mode 2 or any other
     * byte accepts only type 2. For example, accepts(4) is true for MEDIUM and false for STRICT.
     */
    public final boolean accepts(int type) {
        switch (mode) {
            case 0:
                return false;
            case 1:
                return type != 3 && type != 5;
            default:
                return type == 2;
        }
    }
}
