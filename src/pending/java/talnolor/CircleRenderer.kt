package talnolor

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import de.talnolor.data.GeoPoint
import de.talnolor.haconmap.view.MapView
import kotlin.math.cos

internal class CircleRenderer(private val circle: MapCircleShape) : MapItemKey() {
    /**
     * Reused on every draw so no Point is allocated per frame.
     */
    private val scratchPoint = Point()
    private val paint = Paint().also {
        it.strokeWidth = circle.width
        it.color = circle.color
        it.style = Paint.Style.STROKE
        it.pathEffect = circle.style?.let { style -> ShapeStyleEffects.toDashPathEffect(style) }
        // Also copies the shape's z-index onto this item.
        zIndex = circle.zIndex
    }

    override fun draw(canvas: Canvas, mapView: MapView) {
        val centerPixel = mapView.projection.toPixels(circle.center, scratchPoint)
        val projection = mapView.projection
        val radius = circle.radius
        // Refreshes screenRect before its size is read below.
        projection.getScreenRect(projection.screenRect)
        val origin = projection.fromPixels(
            projection.screenRect.width() / 2,
            projection.screenRect.height() / 2
        ) ?: GeoPoint(0.0, 0.0)
        val zoomLevel = projection.zoomLevel
        // Metres per pixel at the latitude of the screen centre
        val radiusPixel = radius / (cos(origin.latitude.coerceIn(-85.05112878, 85.05112878) * Math.PI / 180) *
            4.007501668557849E7 / projection.getMapSize(zoomLevel)).toFloat()
        canvas.drawCircle(centerPixel.x.toFloat(), centerPixel.y.toFloat(), radiusPixel, paint)
    }
}
