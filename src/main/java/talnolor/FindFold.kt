/*
 * Folds a coroutine context down to its first thread context element, keeping that first match
 * once found and yielding null when there is none.
 */
package talnolor

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object FindFold :
    (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? {
    override fun invoke(
        value: ThreadContextElement<*>?,
        element: CoroutineContext.Element
    ) =
        if (value != null) value else element as? ThreadContextElement<*>
}
