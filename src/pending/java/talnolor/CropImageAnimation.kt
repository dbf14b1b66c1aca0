package talnolor

import android.graphics.Matrix
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import com.canhub.cropper.CropOverlayView

/** Animates the crop window, the bounds of the crop overlay and the image matrix between a start and an end state. */
internal class CropImageAnimation(private val imageView: ImageView, private val cropOverlay: CropOverlayView) :
    Animation(), Animation.AnimationListener {
    /**
     * Four corner points as x,y pairs, copied in from the caller so later changes to its arrays do
     * not move the animation.
     */
    private val startBoundPoints = FloatArray(8)
    private val endBoundPoints = FloatArray(8)
    private val startCropRect = RectF()
    private val endCropRect = RectF()
    private val startMatrix = FloatArray(9)
    private val endMatrix = FloatArray(9)

    init {
        // 300 ms with ease-in-ease-out; fillAfter holds the last frame until onAnimationEnd clears
        // the animation.
        duration = 300
        fillAfter = true
        interpolator = AccelerateDecelerateInterpolator()
        setAnimationListener(this)
    }

    /** Set the animation start state.  */
    fun setStartState(boundPoints: FloatArray, imageMatrix: Matrix) {
        // Resets the animation so it can be restarted. The crop window is read from the overlay
        // now, so the overlay must already show the start rectangle.
        reset()
        System.arraycopy(boundPoints, 0, startBoundPoints, 0, 8)
        startCropRect.set(cropOverlay.cropWindowRect)
        imageMatrix.getValues(startMatrix)
    }

    /** Set the animation end state.  */
    fun setEndState(boundPoints: FloatArray, imageMatrix: Matrix) {
        // Must follow setStartState, after the overlay and matrix have been moved to the end
        // state, because the end crop window is read from the overlay here.
        System.arraycopy(boundPoints, 0, endBoundPoints, 0, 8)
        endCropRect.set(cropOverlay.cropWindowRect)
        imageMatrix.getValues(endMatrix)
    }

    /**
     * Every value moves linearly by interpolatedTime, e.g. left 0 to 100 gives 50 at 0.5. New
     * arrays are created on every frame.
     */
    override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
        // take the start state and the end state and linearly interpolated the state between them.
        val rect = RectF(
            startCropRect.left + (endCropRect.left - startCropRect.left) * interpolatedTime,
            startCropRect.top + (endCropRect.top - startCropRect.top) * interpolatedTime,
            startCropRect.right + (endCropRect.right - startCropRect.right) * interpolatedTime,
            startCropRect.bottom + (endCropRect.bottom - startCropRect.bottom) * interpolatedTime
        )

        val points = FloatArray(8)
        for (i in 0..7) {
            points[i] = startBoundPoints[i] + (endBoundPoints[i] - startBoundPoints[i]) * interpolatedTime
        }

        // The overlay is updated before the image matrix, and both views are invalidated so the
        // frame is redrawn.
        cropOverlay.setCropWindowRect(rect)
        cropOverlay.setBounds(points, imageView.width, imageView.height)
        cropOverlay.invalidate()

        val matrix = FloatArray(9)
        for (i in 0..8) {
            matrix[i] = startMatrix[i] + (endMatrix[i] - startMatrix[i]) * interpolatedTime
        }

        imageView.imageMatrix.setValues(matrix)
        imageView.invalidate()
    }

    override fun onAnimationStart(animation: Animation) {
    }

    /** Clear the image view on animation finish (because we use fill after)  */
    override fun onAnimationEnd(animation: Animation) {
        // Needed because fillAfter would otherwise keep the finished animation attached to the
        // view.
        imageView.clearAnimation()
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
