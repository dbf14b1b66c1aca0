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
        it.pathEffect = circle.style?.let { style -> with(ShapeStyleEffects) { style.toDashPathEffect() } }
        // Also copies the shape's z-index onto this item.
        zIndex = circle.zIndex
    }

    /**
     * The tile map this circle was last drawn on.
     */
    private var mapView: MapView? = null

    /**
     * Has the circle drawn again with its shape's current values.
     */
    fun markInvalid() {
        paint.strokeWidth = circle.width
        paint.color = circle.color
        zIndex = circle.zIndex
        mapView?.postInvalidate()
    }

    /**
     * Takes the circle off the tile map it was drawn on.
     */
    fun remove() {
        val view = mapView ?: return
        synchronized(view.overlayManager.overlays) {
            view.overlayManager.overlays.remove(this)
        }
        onRemoved()
        view.postInvalidate()
        mapView = null
    }

    override fun draw(canvas: Canvas, mapView: MapView) {
        this.mapView = mapView
        val centerPixel = mapView.projection.toPixels(circle.center, scratchPoint)
        val projection = mapView.projection
        val radius = circle.radius
        // Refreshes pixelBounds before its size is read below.
        projection.fillBounds(projection.pixelBounds)
        val origin = projection.fromPixels(
            projection.pixelBounds.width() / 2f,
            projection.pixelBounds.height() / 2f
        ) ?: GeoPoint(0.0, 0.0)
        val zoomLevel = projection.zoomLevel
        // Metres per pixel at the latitude of the screen centre
        val radiusPixel = radius / (cos(origin.latitude.coerceIn(-85.05112878, 85.05112878) * Math.PI / 180) *
            4.007501668557849E7 / projection.getMapSize(zoomLevel)).toFloat()
        canvas.drawCircle(centerPixel.x.toFloat(), centerPixel.y.toFloat(), radiusPixel, paint)
    }
}
