package talnolor

import android.animation.ValueAnimator
import android.view.View

/**
 * The padding of a map's container (the space the views over the map take), starting from [view]'s padding;
 * [applyTo] puts it on a container.
 */
class MapPaddingParams(view: View) {
    var left: Int = view.paddingLeft
    var top: Int = view.paddingTop
    var right: Int = view.paddingRight
    var bottom: Int = view.paddingBottom

    /** Sets this padding on [view], at once when [durationMillis] is 0, else moving to it over that time. */
    fun applyTo(view: View, durationMillis: Long) {
        if (durationMillis <= 0) {
            view.setPadding(left, top, right, bottom)
            return
        }
        val from = intArrayOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        val to = intArrayOf(left, top, right, bottom)
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis
            addUpdateListener { animator ->
                val f = animator.animatedValue as Float
                val p = IntArray(4) { from[it] + ((to[it] - from[it]) * f).toInt() }
                view.setPadding(p[0], p[1], p[2], p[3])
            }
        }.start()
    }
}
