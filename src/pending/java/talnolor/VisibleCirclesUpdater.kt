/*
 * Passes each zoom value, possibly null, to updateVisibleCircles.
 */
package talnolor

class VisibleCirclesUpdater(val receiver: CircleLayer) : (Float?) -> Unit {
    override fun invoke(zoom: Float?) {
        receiver.updateVisibleCircles(zoom)
    }
}
