/*
 * Wraps a Kotlin function as an Observer2 and forwards each onChanged value to it. It exposes the
 * function as its delegate, so two adapters built around the same function compare equal.
 */
package talnolor

import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(private val function: (Any?) -> Unit) : Observer2<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Equality looks only at the delegate function, not at the adapter class. This matches
        // hashCode, which also uses only the function.
        return other is Observer2<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
