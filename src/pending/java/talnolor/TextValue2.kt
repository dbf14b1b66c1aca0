/*
 * Wraps one string value; the base receives null.
 */
package talnolor

class TextValue2(
    val value: String
) : AbstractBase(null)
