package unnamed;

import java.util.HashSet;

/**
 * An anchor of a layout widget (left, top, right, bottom or baseline): the anchors that depend
 * on it (a), whether its position is resolved (c) and that position, its owner (d), the anchor it
 * is connected to (f) and its margin.
 */
public class du {
    public HashSet<du> a;
    public boolean c;
    public final uu d;
    public du f;
    public int margin;
    public int position;

    public du(uu owner) {
        this.d = owner;
    }

    /** Connects this anchor to target with a margin and registers it as a dependent there. */
    public void connect(du target, int margin) {
        this.f = target;
        this.margin = margin;
        if (target != null) {
            if (target.a == null) {
                target.a = new HashSet<>();
            }
            target.a.add(this);
        }
    }

    /** The resolved position. */
    public int d() {
        return position;
    }

    /** The margin, 0 when the anchor is not connected. */
    public int e() {
        return f == null ? 0 : margin;
    }

    /** Resolves the position. */
    public void l(int value) {
        position = value;
        c = true;
    }
}
