/*
 * Wraps a function as an Observer2 so each onChanged value goes straight to it. Equality and hash
 * follow the wrapped function, so two adapters around the same function compare equal.
 */
package de.talnolor.map.screen

import talnolor.Observer2
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(
    @JvmField val function: (Any?) -> Unit
) : Observer2<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        if (!(other is Observer2<*> && other is FunctionAdapter))
            return false
        return function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = function.hashCode()
}
