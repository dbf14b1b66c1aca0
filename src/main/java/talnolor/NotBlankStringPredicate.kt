/*
 * Returns true for a string that is neither null nor of zero length.
 */
package talnolor

object NotBlankStringPredicate : Function1<String?, Boolean> {
    override fun invoke(it: String?): Boolean = !(it.isNullOrEmpty())
}
