/*
 * Character predicate, callable as a (Char) -> Boolean function, that accepts only the colon.
 */
package talnolor

internal object ColonMatcher : (Char) -> Boolean {
    override fun invoke(char: Char): Boolean {
        return isColon(char)
    }

    private fun isColon(char: Char): Boolean {
        return char == ':'
    }
}
