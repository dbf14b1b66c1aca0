/*
 * Wraps isSpecialChar as a Char predicate value.
 */
package talnolor

val CharTestLambda: (Char) -> Boolean = {
    isSpecialChar(it)
}
