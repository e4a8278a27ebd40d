package unnamed;

/**
 * The ads flag store: go3.e is the instance, c the reader of flag values. No remote flags are
 * loaded in this app, so each flag reads as its default.
 */
public final class go3 {
    public static final go3 e = new go3();
    public final go3 c = this;

    public Object a(dw3 flag) {
        return flag.defaultValue;
    }
}
