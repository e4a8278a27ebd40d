/*
 * Turns each emitted int array into the set of keys whose watched slot changed and passes that set
 * to the delegate. The first array yields every key. Later arrays yield only keys whose slot at
 * the paired index differs from the array in state.value, which each call replaces.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ChangedKeysCollector(
    @JvmField val state: Holder,
    @JvmField val delegate: FlowCollector<Any?>,
    @JvmField val keys: Array<String>,
    @JvmField val indices: IntArray,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = collect(value as IntArray)

    /** Passes on all keys the first time, afterwards only those whose entry differs from the stored array. */
    suspend fun collect(current: IntArray) {
        val previous = state.value
        if (previous == null) {
            delegate.emit(keys.toSet())
        } else {
            val changedItems = ArrayList<String>()
            keys.forEachIndexed { index, key ->
                val p = checkNotNull(state.value) as IntArray
                if (p[indices[index]] != current[indices[index]]) changedItems.add(key)
            }
            // When no slot differs, nothing is emitted, but the new array still becomes the stored
            // one.
            if (changedItems.isNotEmpty()) delegate.emit(changedItems.toSet())
        }
        state.value = current
    }
}
