/*
 * A disposal adapter whose dispose calls f() on the s83 handle it holds.
 */
package talnolor

class DisposeHandler(private val handle: s83) :
    yj1 {
    override fun dispose() {
        handle.f()
    }
}
