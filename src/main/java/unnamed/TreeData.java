/*
 * Holds parallel key, child and value arrays plus a fallback, and stores the given array
 * references without copying them.
 */
package unnamed;

public final class TreeData {

    public final int[] keys;
    public final n57[] leftChildren;
    public final int[] values;
    public final n57 fallback;

    public TreeData(int[] keys, n57[] leftChildren, int[] values, int[][][] rendererEndValues,
                    n57 fallback) {
        this.keys = keys;
        this.leftChildren = leftChildren;
        this.values = values;
        this.fallback = fallback;
    }
}
