/*
 * Predicate object true only for an explicit false, while null and true both give false.
 */
package talnolor

object IsFalseFilter : (Boolean?) -> Boolean {
    override fun invoke(bool: Boolean?): Boolean {
        return bool == false
    }
}
