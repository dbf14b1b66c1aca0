/*
 * Wraps an Int as a typed load mode; only the three named constants can be created. toString names
 * them and reports any other value as Invalid.
 */
package talnolor

@JvmInline
value class LoadMode private constructor(private val value: Int) {

    override fun toString(): String = when (value) {
        BLOCKING.value -> "Blocking"
        OPTIONAL.value -> "Optional"
        ASYNC.value -> "Async"
        else -> "Invalid(value=$value)"
    }

    companion object {
        val BLOCKING: LoadMode = LoadMode(0)

        val OPTIONAL: LoadMode = LoadMode(1)

        val ASYNC: LoadMode = LoadMode(2)
    }
}
