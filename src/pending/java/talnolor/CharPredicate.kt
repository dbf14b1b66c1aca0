/*
 * Digit test as a function value, delegating to TokenParser.isDigitChar.
 */
package talnolor

val CharPredicate: (Char) -> Boolean = { char -> TokenParser.isDigitChar(char) }
