/*
 * A BaseFuture whose handleThrowable completes it with the given throwable and returns
 * completeWith's result.
 */
package unnamed;

public final class ThrowableFilter extends BaseFuture {
	@Override
	public final boolean handleThrowable(Throwable t) {
		return completeWith(t);
	}

	public ThrowableFilter(Continuation continuation, Scheduler scheduler) {
		super(continuation, scheduler);
	}
}
