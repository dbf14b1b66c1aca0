/*
 * Wraps a no-argument function as a callable object that forwards each call.
 */
package talnolor

internal class DelegatingAction(private val function: () -> Unit) : () -> Unit {
    override operator fun invoke() {
        function()
    }
}
