/*
 * Function object that tests a character with isDigitChar.
 */
package talnolor

object CharacterPredicate : (Char) -> Boolean {
    override fun invoke(c: Char) = c.isDigitChar()
}
