/*
 * Pairs a mutable float, NaN by default, with a flag defaulting false.
 */
package talnolor

class ValueFlagPair(
        var value: Float = Float.NaN,
        var flag: Boolean = false
)
