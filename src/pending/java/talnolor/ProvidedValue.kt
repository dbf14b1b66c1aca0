package talnolor

/**
 * Holds a composition local -> value mapping.
 */
class ProvidedValue<T> internal constructor(
    val compositionLocal: ComposeStateHolder,
    val value: T,
    val isOverriding: Boolean
)
