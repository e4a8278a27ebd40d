/*
 * Collects an upstream flow through a WrappedCollector, which is given this wrapper, the
 * downstream collector and a holder that starts at FlowSentinels.NULL_VALUE.
 */
package unnamed;

public final class CollectorWrapper implements ValueFlow {
    public final ValueFlow upstream;

    public CollectorWrapper(ValueFlow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(ValueCollector collector, Continuation2 continuation) {
        ObjectHolder holder = new ObjectHolder();
        holder.value = FlowSentinels.NULL_VALUE;
        WrappedCollector wrapped = new WrappedCollector(this, holder, collector);
        Object result = this.upstream.collect(wrapped, continuation);
        // A suspension marker must be returned unchanged so that the caller suspends as well; any
        // other upstream result completes with UnitValue.
        if (result == SuspendState.COROUTINE_SUSPENDED) {
            return result;
        }

        return UnitValue.INSTANCE;
    }
}
