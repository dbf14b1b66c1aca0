/*
 * Wraps TokenParser.isSpecialChar as a one-argument callback; any non-Char argument fails the
 * cast.
 */
package talnolor

import kotlin.jvm.internal.Lambda

object CharFilter : Lambda<Any?>(1), Callback1 {
    fun matches(c: Char): Boolean {
        return TokenParser.isSpecialChar(c)
    }

    override fun invoke(value: Any?): Any? {
        return matches(value as Char)
    }
}
