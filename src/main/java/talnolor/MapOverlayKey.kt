package talnolor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.view.MotionEvent
import de.talnolor.data.GeoPoint
import de.talnolor.haconmap.view.MapView
import de.talnolor.utils.AppUtils

/**
 * An icon at a point of the tile map, centered on it, with its title below: the given bitmap, or a dot where there is
 * none. A touch hits it within the area it was last drawn in.
 */
class MapOverlayKey(
    context: Context,
    val point: GeoPoint,
    val title: String?,
    val bitmap: Bitmap?,
) : MapItemKey() {
    private val dotRadius = AppUtils.dpToPx(context, 6f).toFloat()
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = AppUtils.dpToPx(context, 12f).toFloat()
    }
    private val drawnBounds = Rect()
    private val scratchPoint = Point()

    override fun draw(canvas: Canvas, mapView: MapView) {
        val pixel = mapView.projection.toPixels(point, scratchPoint)
        if (bitmap != null) {
            val left = pixel.x - bitmap.width / 2
            val top = pixel.y - bitmap.height / 2
            canvas.drawBitmap(bitmap, left.toFloat(), top.toFloat(), null)
            drawnBounds.set(left, top, left + bitmap.width, top + bitmap.height)
        } else {
            canvas.drawCircle(pixel.x.toFloat(), pixel.y.toFloat(), dotRadius, dotPaint)
            drawnBounds.set(
                (pixel.x - dotRadius).toInt(), (pixel.y - dotRadius).toInt(),
                (pixel.x + dotRadius).toInt(), (pixel.y + dotRadius).toInt()
            )
        }
        title?.let { canvas.drawText(it, pixel.x.toFloat(), drawnBounds.bottom - titlePaint.ascent(), titlePaint) }
    }

    override fun hitTest(event: MotionEvent?, mapView: MapView): Boolean =
        event != null && drawnBounds.contains(event.x.toInt(), event.y.toInt())
}
