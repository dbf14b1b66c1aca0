package talnolor

/**
 * The sequence ends at the first null, and each iterator() call starts again from
 * initialValueProvider.
 */
class GeneratedSequence<T : Any>(
    private val initialValueProvider: () -> T?,
    private val nextValueProvider: (T) -> T?
) : Sequence<T> {
    override fun iterator(): Iterator<T> {
        class GeneratedIterator : Iterator<T> {
            private var state = -2 // -2 ~ not inited, -1 ~ next value not yet calculated, 0 ~ no more elements, 1 ~ has next value to read
            private var current: T? = null

            @Suppress("UNCHECKED_CAST")
            private fun calcNext() {
                // nextValueProvider is reached only with state -1, after next returned a non-null
                // current.
                current = if (state == -2) initialValueProvider() else nextValueProvider(current!!)
                state = if (current == null) 0 else 1
            }

            override fun next(): T {
                if (state < 0) calcNext()
                // Once exhausted, next keeps throwing and neither provider is called again.
                if (state == 0) throw NoSuchElementException()
                val result = current as T
                state = -1 // Consume: calculate next value in the subsequent call to hasNext()
                return result
            }

            override fun hasNext(): Boolean {
                if (state < 0) calcNext()
                return state == 1
            }
        }

        return GeneratedIterator()
    }
}
