/*
 * A Boolean callback that does nothing, used for the scroll listener.
 */
package talnolor

object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
