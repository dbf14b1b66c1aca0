/*
 * Folds over a coroutine context, having each thread context element update the current thread and
 * recording the state it returns in the ThreadState passed along.
 */
package talnolor

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object UpdateFold :
    (Any?, CoroutineContext.Element) -> ThreadState {
    override fun invoke(
        value: Any?,
        element: CoroutineContext.Element
    ): ThreadState {
        val value = value as ThreadState
        if (element is ThreadContextElement<*>)
            value.save(element, element.updateThreadContext(value.context))
        return value
    }
}
