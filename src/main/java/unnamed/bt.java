package unnamed;

/** Marker values: `a` stands for "no segment". */
public final class bt {
    private bt() {
    }

    public static final Object a = new Object();
}
