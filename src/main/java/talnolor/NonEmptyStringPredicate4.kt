/*
 * Predicate that is true only for strings with at least one character.
 */
package talnolor

public object NonEmptyStringPredicate4 : (String) -> Boolean {
    public override fun invoke(p0: String): Boolean {
        return p0.length > 0
    }
}
