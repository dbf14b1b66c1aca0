/*
 * Coroutine body that draws a round stopover marker bitmap outlined in a given color. It sizes a
 * square ARGB_8888 bitmap from a dimension resource. It fills a circle with the navigation
 * background color, then strokes the same circle with the outline width. It never suspends and
 * returns the bitmap directly.
 */
package talnolor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import de.talnolor.android.R

class StopoverMarkerBitmap(
    val context: Context,
    val color: Int,
    continuation: ContinuationHandle?
) : SuspendLambdaBase(2, continuation), Callback2 {

    override fun create(value: Any?, completion: ContinuationHandle): ContinuationHandle {
        return StopoverMarkerBitmap(context, color, completion)
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        return (create(first as CoroutineScopeHandle, second as ContinuationHandle) as StopoverMarkerBitmap)
            .invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        CoroutineIntrinsics.suspendedMarker()
        ResultChecks.throwOnFailure(result)
        val size = context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_stopover_diameter)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val centerX = size / 2f
        val centerY = size / 2f
        val outlineWidth = context.resources.getDimension(R.dimen.haf_map_marker_stopover_outline)

        val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        backgroundPaint.color = context.getColor(R.color.haf_rmv_bg_navigation)
        backgroundPaint.style = Paint.Style.FILL

        val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint.strokeWidth = outlineWidth
        strokePaint.style = Paint.Style.STROKE

        // Shrinking the radius by half the stroke width keeps the stroke inside the bitmap.
        // Example: size 24 and outline 2 give radius 11, so the stroke spans 10 to 12 around the
        // center at 12.
        val radius = (size - outlineWidth) / 2

        canvas.drawCircle(centerX, centerY, radius, backgroundPaint)
        // Fill is drawn before stroke, so the outline stays on top of the background.
        strokePaint.color = color
        canvas.drawCircle(centerX, centerY, radius, strokePaint)

        return bitmap
    }
}
