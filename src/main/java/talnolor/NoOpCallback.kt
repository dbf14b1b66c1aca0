/*
 * A zero-argument callback that does nothing when invoked.
 */
package talnolor

internal object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
