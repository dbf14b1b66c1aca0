/*
 * A single shared function object that does nothing when invoked.
 */
package talnolor

object NoOpAction : Function0<Unit> {
    override fun invoke() = Unit
}
