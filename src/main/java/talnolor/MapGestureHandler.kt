package talnolor

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import de.talnolor.map.viewmodel.MapViewModel
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlin.math.hypot

/**
 * The drag-to-expand gestures of an expandable map: it follows the touches on the map area, reports drags to its
 * [scrollListeners] and each gesture's start (type 1) and end (type 2) to its [gestureListeners], expands the
 * collapsed map when it is tapped, and runs the animations that hide the surrounding views when the map expands
 * ([expand]) and show them again when it collapses ([collapse]). [state] is 1 while collapsed, 2 while expanded.
 */
class MapGestureHandler(context: Context) {

    /** Told of every change of [state]. */
    fun interface OnStateChangeListener {
        fun onStateChanged(newState: Int)
    }

    /** Told of a drag on the map: its distance on both axes and its source (1: a finger on the map). */
    fun interface OnScrollListener {
        fun onScroll(absX: Float, absY: Float, source: Int)
    }

    /** Told when a gesture on the map starts (type 1) and ends (type 2), with how far it zoomed and panned. */
    fun interface GestureListener {
        fun onMapScrolled(zoomDiff: Float, panDiff: Float, gestureType: Int)
    }

    /** Follows one finger from its down event; [abort] forgets the drag. */
    inner class DragHelper {
        var startX = 0f
        var startY = 0f
        var dragging = false
        var active = false

        fun start(x: Float, y: Float) {
            startX = x
            startY = y
            dragging = false
            active = true
        }

        /** The distance from the start to ([x], [y]); past the touch slop the finger counts as dragging. */
        fun move(x: Float, y: Float): Float {
            val distance = hypot(x - startX, y - startY)
            if (active && distance > touchSlop) dragging = true
            return distance
        }

        fun abort() {
            active = false
            dragging = false
        }
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    @JvmField
    var mapViewModel: MapViewModel? = null

    @JvmField
    var state: Int = 1

    /** The phase of the current gesture: 0 none, 1 running, 2 ended. */
    @JvmField
    var gestureType: Int = 0

    @JvmField
    val dragHelper = DragHelper()

    @JvmField
    val stateListeners: MutableList<OnStateChangeListener> = CopyOnWriteArrayList()

    @JvmField
    val scrollListeners: MutableList<OnScrollListener> = CopyOnWriteArrayList()

    @JvmField
    val gestureListeners: MutableList<GestureListener> = CopyOnWriteArrayList()

    /** Run when the map expands: the views around it slide out. */
    @JvmField
    val hideAnimations: MutableList<AnimatorFactory> = ArrayList()

    /** Run when the map collapses: the views around it slide back in. */
    @JvmField
    val showAnimations: MutableList<AnimatorFactory> = ArrayList()

    /** The hide animations the map's hosts add ([MapViewModel.additionalAnimations]). */
    @JvmField
    val extraHideAnimations: MutableList<AnimatorFactory> = ArrayList()

    /** The show animations the map's hosts add. */
    @JvmField
    val extraShowAnimations: MutableList<AnimatorFactory> = ArrayList()

    private var running: Animator? = null
    private var startSpan = 0f
    private var zoomDiff = 0f
    private var panDiff = 0f

    /** Takes every touch on the map area; it never consumes one, the map still gets it. */
    fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragHelper.start(event.x, event.y)
                zoomDiff = 0f
                panDiff = 0f
                gestureType = 1
                gestureListeners.forEach { it.onMapScrolled(0f, 0f, 1) }
            }
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) startSpan = span(event)
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount >= 2) zoomDiff = span(event) - startSpan
                panDiff = dragHelper.move(event.x, event.y)
                if (dragHelper.dragging) {
                    scrollListeners.forEach {
                        it.onScroll(abs(event.x - dragHelper.startX), abs(event.y - dragHelper.startY), 1)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                val tapped = dragHelper.active && !dragHelper.dragging && zoomDiff == 0f
                gestureType = 2
                gestureListeners.forEach { it.onMapScrolled(zoomDiff, panDiff, 2) }
                dragHelper.abort()
                // A tap on the collapsed map expands it.
                if (tapped && state == 1) mapViewModel?.requestExpanded(true)
            }
            MotionEvent.ACTION_CANCEL -> {
                if (gestureType == 1) gestureListeners.forEach { it.onMapScrolled(zoomDiff, panDiff, 2) }
                reset()
            }
        }
        return false
    }

    private fun span(event: MotionEvent): Float =
        hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))

    /** Ends the current gesture. */
    fun reset() {
        gestureType = 0
        dragHelper.abort()
    }

    /** Hides the views around the map, animated when [animate]. */
    fun expand(animate: Boolean) = run(hideAnimations + extraHideAnimations, animate)

    /** Shows the views around the map again, animated when [animate]. */
    fun collapse(animate: Boolean) = run(showAnimations + extraShowAnimations, animate)

    private fun run(factories: List<AnimatorFactory>, animate: Boolean) {
        running?.cancel()
        val set = AnimatorSet().apply { playTogether(factories.map { it.createAnimator() }) }
        running = set
        set.start()
        if (!animate) set.end()
    }
}
