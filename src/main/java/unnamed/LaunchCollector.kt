/*
 * A two-argument suspend lambda that, on its first run, wraps the collector and job in a
 * CollectorPayload, starts the job and returns what start returns. create copies the fields into a
 * fresh instance, which invoke then runs.
 */
package unnamed

class LaunchCollector(
    completion: Continuation2,
    @JvmField val collector: SuspendAction,
    @JvmField val job: Job,
    @JvmField val first: Boolean,
    @JvmField val second: Boolean,
) : SuspendLambda(2, completion), CollectorScope {
    // Set once the job has been started; a later resume only hands back the result
    @JvmField
    var started = false

    override fun create(completion: Continuation2, value: Any?): Continuation2 {
        return LaunchCollector(completion, collector, job, first, second)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        return (create(p2 as Continuation2, scope) as LaunchCollector).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (started) {
            ResultChecks.throwIfFailure(result)
            return result
        }
        ResultChecks.throwIfFailure(result)
        val payload = CollectorPayload(null, collector, job, second, first)
        // started is set before start is called, so a resume after suspension goes straight to the
        // failure check and hands the result back.
        started = true
        return job.start(first, payload, this)
    }
}
