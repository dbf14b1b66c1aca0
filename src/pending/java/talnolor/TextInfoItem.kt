/*
 * A text info item with an isReversed flag; thanks to JvmOverloads, Java callers may omit the
 * flag.
 */
package talnolor

open class TextInfoItem @JvmOverloads constructor(
    text: String,
    val isReversed: Boolean = false
) : BaseInfoItem(text)
