package unnamed;

/**
 * A widget of the layout solver: its anchors, size rules and resolved bounds.
 * p0 holds the horizontal and vertical size behaviour (1 fixed, 2 wrap content, 3 match
 * constraint, 4 match parent); s and r are the match-constraint modes (0 spread, 1 wrap,
 * 2 percent), x/y and u/v the minimum and maximum width and height, e0 and d0 the horizontal and
 * vertical bias, W the dimension ratio, g0 the visibility.
 */
public class uu {
    public final du I = new du(this);
    public final du J = new du(this);
    public final du K = new du(this);
    public final du L = new du(this);
    public final du M = new du(this);
    public uu T;
    public int[] p0 = {1, 1};
    public int s;
    public int r;
    public int x;
    public int y;
    public int u;
    public int v;
    public float e0 = 0.5f;
    public float d0 = 0.5f;
    public float W;
    public int g0;
    public boolean F;
    /** Has a baseline; a0 is its distance from the top. */
    public boolean E;
    public int a0;
    /** Height used for the baseline placement, and the resolved top (Z). */
    public int V;
    public int Z;
    public boolean l;
    /** Horizontal and vertical solving passes done. */
    public boolean n;
    public boolean m;
    public boolean measureRequested = true;
    public boolean inHorizontalChain;
    public boolean inVerticalChain;
    public int width;
    public int height;
    public boolean resolvedHorizontally;
    public boolean resolvedVertically;

    /** Anchor by type: 2 top, 3 left, 4 bottom, 5 right, 6 baseline. */
    public du i(int type) {
        switch (type) {
            case 2: return I;
            case 3: return J;
            case 4: return K;
            case 5: return L;
            case 6: return M;
            default: return null;
        }
    }

    public boolean z() {
        return measureRequested && g0 != 8;
    }

    public boolean y() {
        return inHorizontalChain;
    }

    public boolean x() {
        return inVerticalChain;
    }

    public int k() {
        return g0 == 8 ? 0 : width;
    }

    public int q() {
        return g0 == 8 ? 0 : height;
    }

    public boolean A() {
        return resolvedHorizontally;
    }

    public boolean B() {
        return resolvedVertically;
    }

    /** True when the size on that axis (0 horizontal, 1 vertical) follows from both resolved anchors. */
    public boolean t(int orientation) {
        du start = orientation == 0 ? J : I;
        du end = orientation == 0 ? L : K;
        return start.f != null && start.f.c && end.f != null && end.f.c;
    }

    /** True when that axis can take the size from the other one through the ratio. */
    public boolean u(int orientation, int otherSize) {
        return W > 0 && otherSize > 0;
    }

    /** Resolves the horizontal bounds. */
    public void K(int left, int right) {
        J.l(left);
        L.l(right);
        width = right - left;
        resolvedHorizontally = true;
    }

    /** Resolves the vertical bounds. */
    public void J(int top, int bottom) {
        I.l(top);
        K.l(bottom);
        height = bottom - top;
        Z = top;
        resolvedVertically = true;
    }
}
