/*
 * Read-only state with a hasValue flag. DerivedStateWrapper reads both from current, while
 * ConstantState keeps a fixed value whose flag defaults to true.
 */
package talnolor

sealed interface ObservedState<T> : sx5<T> {
    override val value: T
    val hasValue: Boolean

    class DerivedStateWrapper<T>(private val current: tk<T>) : ObservedState<T> {
        override val value: T get() = current.value
        override val hasValue: Boolean get() = current.g()
    }

    class ConstantState<T : Any>(override val value: T, val flag: Boolean = true) : ObservedState<T> {
        override val hasValue: Boolean
            get() = flag
    }
}
