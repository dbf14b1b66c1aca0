/*
 * Holds the touch position, progress and swipe edge of a back gesture as fixed values, filled
 * either directly or from a platform BackEvent through BackEventApi.
 */
package talnolor

import android.window.BackEvent

/**
 * Helper for accessing features in [BackEvent].
 */
class BackEventCompat {
    val touchX: Float

    val touchY: Float

    /**
     * Kept private and exposed read-only through progress1 and swipeEdge1.
     */
    private val progress: Float
    private val swipeEdge: Int

    constructor(
        touchX: Float, touchY: Float, progress: Float,
        swipeEdge: Int
    ) {
        this.touchX = touchX
        this.touchY = touchY
        this.progress = progress
        this.swipeEdge = swipeEdge
    }

    val progress1: Float
        get() {
            return progress
        }

    val swipeEdge1: Int
        get() {
            return swipeEdge
        }

    /**
     * Reads all four values from the platform event once and hands them to the primary
     * constructor.
     */
    constructor(backEvent: BackEvent) : this(
        BackEventApi.touchX(backEvent),
        BackEventApi.touchY(backEvent),
        BackEventApi.progress(backEvent),
        BackEventApi.swipeEdge(backEvent)
    )

    /**
     * Prints the private progress and swipeEdge fields under their own names, not as progress1 and
     * swipeEdge1.
     */
    override fun toString(): String {
        return ("BackEventCompat{"
                + "touchX=" + touchX
                + ", touchY=" + touchY
                + ", progress=" + progress
                + ", swipeEdge=" + swipeEdge
                + '}')
    }

    companion object
}
