/*
 * Adapts a Kotlin function to a LiveData Observer and passes each change straight to it. Two
 * wrappers compare equal when they wrap equal functions, and hashCode matches that rule.
 */
package talnolor

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionWrapper(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) function == other.functionDelegate else false

    override fun getFunctionDelegate(): Function<*>
        = function

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(p0: Any?) {
        function.invoke(p0)
    }
}
