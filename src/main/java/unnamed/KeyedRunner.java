package unnamed;

import kotlin.coroutines.Continuation;

/** Runs a suspending block for a key; returns its result or COROUTINE_SUSPENDED. */
public interface KeyedRunner {
    Object run(String key, CallbackLambda block, Continuation continuation);
}
