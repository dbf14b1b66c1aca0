package talnolor

import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a Kotlin function as an observer. Equality follows the wrapped function, so removal with
 * an equal wrapper works.
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) :
    Observer2<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer2<*> && other is FunctionAdapter &&
            getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
