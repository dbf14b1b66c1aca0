/*
 * Predicate that is true only for strings that are neither null nor empty.
 */
package talnolor

object NonEmptyStringPredicate : (String?) -> Boolean {
    override fun invoke(s: String?): Boolean = !s.isNullOrEmpty()
}
