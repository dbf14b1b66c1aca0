/*
 * Companion constants first = 0 and second = 1 come from an identity helper, and isEqual is plain
 * Int equality.
 */
package talnolor

abstract class TypeFlags {

    companion object {
        val first = defaultContentTypeOf(0)
        val second = defaultContentTypeOf(1)

        fun isEqual(a: Int, b: Int): Boolean =
            a == b

        fun defaultContentTypeOf(default: Int): Int =
            default
    }
}
