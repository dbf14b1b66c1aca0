/*
 * Function object that returns the opposite of its Boolean argument.
 */
package talnolor

object BooleanNegation : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean = !value
}
