/*
 * Provides shared min and max IntFunction instances, plus an extension that applies a
 * ValuesHolder's operation to two ints and converts the Number result to Int.
 */
package talnolor

val minFunction: IntFunction
    get() = MIN_FUNCTION

private val MIN_FUNCTION: IntFunction =
    IntFunction { x, y -> x.coerceAtMost(y) }

val maxFunction: IntFunction
    get() = MAX_FUNCTION
private val MAX_FUNCTION: IntFunction =
    IntFunction { x, y -> x.coerceAtLeast(y) }

fun ValuesHolder.applyIntOperation(value1: Int, value2: Int) = (operation.invoke(value1, value2) as Number).toInt()
