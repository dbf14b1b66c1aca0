/*
 * Adapts a one-argument function into a LiveData Observer whose equality and hash follow the
 * wrapped function, so observers created separately from the same function compare equal.
 */
package talnolor

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: Function1<Any?, Any?>) : Observer<Any?>, FunctionAdapter {
    /**
     * Equal to any observer that is also a FunctionAdapter wrapping an equal function, not only to
     * other FunctionObserver instances.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

    override fun getFunctionDelegate(): Function<*>
        = function

    override fun hashCode() = function.hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
