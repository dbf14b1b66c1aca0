/*
 * Predicate object true when a list is non-null and has at least one element.
 */
package talnolor

object NonEmptyListFilter : (List<*>?) -> Boolean {
    override fun invoke(list: List<*>?): Boolean {
        return !list.isNullOrEmpty()
    }
}
