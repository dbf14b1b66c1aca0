/*
 * Wraps one tag string in a value type compared by that string.
 */
package talnolor

data class Tag(val tag: String)
