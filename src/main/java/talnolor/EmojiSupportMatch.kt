/*
 * Wraps an Int as an inline value class with two named constants, Default (0) and None (1);
 * toString reports any other value as Invalid.
 */
package talnolor

@JvmInline
value class EmojiSupportMatch internal constructor(private val value: Int) {

    companion object {

        val Default = EmojiSupportMatch(0)
        val None = EmojiSupportMatch(1)
    }

    override fun toString(): String {
        return when (this.value) {
            Default.value -> "EmojiSupportMatch.Default"
            None.value -> "EmojiSupportMatch.None"
            else -> "Invalid(value=$value)"
        }
    }
}
