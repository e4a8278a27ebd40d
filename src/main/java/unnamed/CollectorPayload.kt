package unnamed

import kotlinx.coroutines.runBlocking

/**
 * The block a Job starts for a LaunchCollector: it runs the collector action and hands the result
 * on to its completion.
 */
class CollectorPayload(
    completion: Continuation2?,
    @JvmField val collector: SuspendAction,
    @JvmField val job: Job,
    @JvmField val second: Boolean,
    @JvmField val first: Boolean,
) : SuspendLambda(2, completion), CollectorScope {

    override fun create(completion: Continuation2, value: Any?): Continuation2 {
        return CollectorPayload(completion, collector, job, second, first)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p2 as Continuation2, p1) as CollectorPayload).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        ResultChecks.throwIfFailure(result)
        // The action runs to its end on the calling thread; an exception it throws is passed on.
        runBlocking { collector.run() }
        return Unit
    }
}
