/*
 * Predicate object usable as a mapping function that reports whether a value is non-null.
 */
package talnolor

object NonNullFilter : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        return value != null
    }
}
