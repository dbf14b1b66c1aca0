package haf

import android.view.View

/**
 * Where a perl view draws its stop marker, as a y position inside the view.
 */
object StopMarkerCalculator {

    /**
     * The calculator for [view]: its marker stands at the vertical centre of [reference] (a view beside it, such as
     * the stop's name), or of [view] itself when there is no reference.
     */
    @JvmStatic
    fun get(view: View, reference: View?): ViewCalculator = ViewCalculator(view, reference)

    class ViewCalculator(private val view: View, private val reference: View?) {

        /** Half the marker's height; the marker is kept that far inside the view. */
        var markerHalfSize = 0

        /** The marker's y position, as last calculated. */
        var position = 0
            set(value) {
                field = value
                stale = false
            }

        private var stale = true
        private val viewLocation = IntArray(2)
        private val referenceLocation = IntArray(2)

        fun calculatePosition(): Int {
            val center = if (reference == null) {
                view.height / 2
            } else {
                view.getLocationInWindow(viewLocation)
                reference.getLocationInWindow(referenceLocation)
                referenceLocation[1] - viewLocation[1] + reference.height / 2
            }
            val bottom = view.height - markerHalfSize
            return if (bottom >= markerHalfSize) center.coerceIn(markerHalfSize, bottom) else center
        }

        /** Marks [position] as outdated (the view's size changed). */
        fun invalidate() {
            stale = true
        }

        /** Whether [position] is outdated: invalidated, or the marker's place moved since. */
        fun needsUpdate(): Boolean = stale || calculatePosition() != position
    }
}
