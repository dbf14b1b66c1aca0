/*
 * Predicate that is true only for the colon character ':', usable as a (Char) -> Boolean.
 */
package talnolor

object ColonCharMatcher : Function1<Char, Boolean> {
    override fun invoke(c: Char): Boolean {
        return c == ':'
    }
}
