package talnolor

import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val function: (Any?) -> Unit) : Observer2<Any?>, FunctionAdapter {

    /**
     * Two observers are equal when they wrap equal functions. hashCode uses the same function, so
     * it stays consistent with equals.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer2<*> && other is FunctionAdapter) function == other.functionDelegate else false

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(t: Any?) = function(t)
}
