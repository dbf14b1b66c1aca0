/*
 * Wraps a function as an observer: onChanged hands each value, null included, to it, and two
 * adapters are equal when their function delegates are equal.
 */
package talnolor

import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each change to [function].
 */
class ChangeObserverAdapter<T>(private val function: (T?) -> Unit) :
    Observer2<T?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean =
        other is Observer2<*> && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode(): Int = function.hashCode()
}
