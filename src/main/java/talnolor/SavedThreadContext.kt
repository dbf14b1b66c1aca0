/*
 * Records thread-context elements together with their previous states so they can be undone later.
 * save fills the next slot with an element and its old state. restore walks the slots from last to
 * first and calls restoreThreadContext on each.
 */
package talnolor

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

class SavedThreadContext(
    @JvmField val context: CoroutineContext,
    size: Int
) {
    @JvmField
    var index = 0

    @JvmField
    val values: Array<Any?> = arrayOfNulls<Any?>(size)

    @JvmField
    val elements: Array<ThreadContextElement<Any?>?> = arrayOfNulls<ThreadContextElement<Any?>>(size)

    fun save(element: ThreadContextElement<*>?, oldState: Any?) {
        // Calling save more than size times throws ArrayIndexOutOfBoundsException.
        values[index] = oldState
        @Suppress("UNCHECKED_CAST")
        elements[index++] = element as ThreadContextElement<Any?>
    }

    // Restores in reverse order of saving
    fun restore(context: CoroutineContext) {
        for (i in elements.indices.reversed()) {
            // Every slot must have been saved before restore runs; an unfilled slot is null and
            // the !! throws.
            elements[i]!!.restoreThreadContext(context, values[i])
        }
    }
}
