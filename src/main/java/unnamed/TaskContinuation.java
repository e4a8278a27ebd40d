/*
 * Holds the state of one suspended step and re-enters SuspendTaskRunner.run with itself when
 * resumed.
 */
package unnamed;

public final class TaskContinuation extends ContinuationBase
{
    public TaskState continuation;
    public TaskHandle job;
    public int resultIndex;
    public boolean suspended;
    public Object result;

    public TaskContinuation(final Continuation2 continuation2)
    {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(final Object obj)
    {
        this.result = obj;
        // Sets the top bit of resultIndex before re-entry and leaves the lower bits as they were.
        this.resultIndex |= Integer.MIN_VALUE;
        return SuspendTaskRunner.run(null, false, null, this);
    }
}
