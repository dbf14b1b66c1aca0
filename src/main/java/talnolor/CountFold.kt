/*
 * Folds a coroutine context to count its thread context elements: the result stays 0 with none, is
 * the element itself with exactly one, and becomes an Int of two or more after that.
 */
package talnolor

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object CountFold :
    (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(
        value: Any?,
        element: CoroutineContext.Element
    ): Any? {
        when (element) {
            is ThreadContextElement<*> -> {
                val count = value as? Int ?: 1// init with single non-null value
                return if (count == 0) element else count + 1
            }

            else -> return value
        }
    }
}
