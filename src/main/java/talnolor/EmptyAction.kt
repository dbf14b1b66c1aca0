/*
 * Implements a no-argument action whose invoke does nothing.
 */
package talnolor

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
