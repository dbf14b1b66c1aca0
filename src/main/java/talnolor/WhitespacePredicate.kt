/*
 * Function object that is true for any character Char.isWhitespace accepts.
 */
package talnolor

private object WhitespacePredicate : (Char) -> Boolean {
    override fun invoke(c: Char): Boolean {
        return c.isWhitespace()
    }
}
