/*
 * A function object that resets the fragment's selection each time it is invoked, usable wherever
 * a no-argument callback is expected.
 */
package talnolor

class ReloadLambda(private val fragment: MapFragment) : () -> Unit {
    override fun invoke() {
        fragment.resetSelection()
    }
}
