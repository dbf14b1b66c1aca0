/*
 * Accepts a character only when CharUtils.isDigitChar returns true for it.
 */
package talnolor

object CharValidator : (Char) -> Boolean {
    override fun invoke(char: Char): Boolean {
        return CharUtils.isDigitChar(char)
    }
}
