/*
 * Function object that tests a single character with isLatin1Char.
 */
package talnolor

object CharacterPredicate2 : Function1<Char, Boolean> {
    override fun invoke(p1: Char): Boolean = isLatin1Char(p1)
}
