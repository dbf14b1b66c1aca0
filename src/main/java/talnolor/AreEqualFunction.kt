/*
 * Singleton two-argument predicate that reports whether its arguments are equal by Kotlin's ==
 * operator.
 */
package talnolor

internal object AreEqualFunction : (Any?, Any?) -> Boolean {
    override fun invoke(a: Any?, b: Any?) = a == b
}
