package unnamed;

/** A byte string made of two others (a rope node): y then z, x bytes in all. */
public class RopeByteString extends ImmutableByteString {
    /** Minimum size of a balanced rope by depth (Fibonacci numbers). */
    public static final int[] C;

    static {
        int[] fib = new int[47];
        fib[0] = 1;
        fib[1] = 1;
        for (int i = 2; i < fib.length; i++) {
            long next = (long) fib[i - 1] + fib[i - 2];
            fib[i] = next > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) next;
        }
        C = fib;
    }

    public final int x;
    public final ImmutableByteString y;
    public final ImmutableByteString z;
    public final int depth;

    public RopeByteString(ImmutableByteString left, ImmutableByteString right) {
        super(new byte[0]);
        this.y = left;
        this.z = right;
        this.x = left.f() + right.f();
        this.depth = Math.max(depthOf(left), depthOf(right)) + 1;
    }

    private static int depthOf(ImmutableByteString s) {
        return s instanceof RopeByteString ? ((RopeByteString) s).depth : 0;
    }

    /** The minimum balanced size for that depth; past the table, the largest int. */
    public static int w(int depth) {
        return depth >= C.length ? Integer.MAX_VALUE : C[depth];
    }

    @Override
    public int f() {
        return x;
    }

    @Override
    public boolean r() {
        return x >= w(depth);
    }

    @Override
    public byte[] toByteArray() {
        byte[] out = new byte[x];
        byte[] a = y.toByteArray();
        byte[] b = z.toByteArray();
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
