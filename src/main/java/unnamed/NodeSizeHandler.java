/*
 * Size-bounded cache of Resource values. It weighs each entry with Resource.getSize and passes
 * values reported by onChanged to the recycler of an attached ResourceEngine.
 */
package unnamed;

public final class NodeSizeHandler extends SizedCache {
    public ResourceEngine listener;

    public NodeSizeHandler(long initialMaxCost, byte evictionPolicyType) {
        super(initialMaxCost, evictionPolicyType);
    }

    @Override
    public final int getSize(Object _value) {
        Resource value = (Resource) _value;
        // A null value counts as size 1, not 0, so it still uses part of the budget.
        return value == null ? 1 : value.getSize();
    }

    @Override
    public final void onChanged(Object k, Object _v) {
        CacheKey key = (CacheKey) k;
        Resource value = (Resource) _v;

        // Nothing is recycled until listener is assigned, and null values are skipped.
        if (listener != null && value != null) {
            listener.recycler.recycle(value, true);
        }
    }
}
