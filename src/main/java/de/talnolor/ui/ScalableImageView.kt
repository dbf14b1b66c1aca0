/*
 * Lets the user pinch to zoom and drag to pan the image by changing the view's image matrix in
 * place. Every touch event goes to both a scale detector and a scroll detector, and each edits
 * imageMatrix and calls invalidate to redraw.
 */
package de.talnolor.ui

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.core.view.GestureDetectorCompat
import de.talnolor.ui.view.OnlineImageView

/**
 * Allows to scale and move an image within an [OnlineImageView].
 */
class ScalableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : OnlineImageView(context, attrs, defStyleAttr) {

    private val scaleDetector: ScaleGestureDetector
    private val gestureDetector: GestureDetectorCompat

    init {
        scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val matrix = imageMatrix
                // postScale keeps the focus point fixed: factor 1.1 at focus (100, 200) moves a
                // point at (200, 200) to (210, 200).
                matrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
                invalidate()
                return true
            }
        })

        gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                val matrix = imageMatrix
                // Scroll distances are the old position minus the new one, so negating them moves
                // the image along with the finger.
                matrix.postTranslate(-distanceX, -distanceY)
                invalidate()
                return true
            }
        })
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        var eventConsumed = scaleDetector.onTouchEvent(ev)

        // The gesture detector is called first, so || cannot skip it when the scale detector has
        // already consumed the event.
        eventConsumed = gestureDetector.onTouchEvent(ev) || eventConsumed

        return eventConsumed
    }

}
