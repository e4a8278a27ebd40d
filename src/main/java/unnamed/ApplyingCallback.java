/*
 * Supplies the two hooks AbstractTransformFuture calls: apply2 runs the stored Mapper on the
 * input, and accept records the outcome with setResult.
 */
package unnamed;

public final class ApplyingCallback extends AbstractTransformFuture {
    public ApplyingCallback(ExecutableFuture adopting, Object applyFunction) {
        super(adopting, applyFunction);
    }

    @Override
    public final void accept(Object result) {
        setResult(result);
    }

    @Override
    public final Object apply2(Object function, Object input) {
        return ((Mapper) function).apply(input);
    }
}
