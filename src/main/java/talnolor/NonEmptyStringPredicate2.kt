/*
 * Function object returning true for any string with at least one character.
 */
package talnolor

object NonEmptyStringPredicate2 : Function1<String, Boolean> {
    override fun invoke(p1: String): Boolean = p1.isNotEmpty()
}
