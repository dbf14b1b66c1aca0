package talnolor

import android.content.Context
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import de.talnolor.haconmap.view.MapView

/**
 * The tile map's current location as [MyLocationOverlay] draws it: the paint, the location's pixel point and the
 * arrow's bounds and tip it reuses on each draw, sized by the screen's [density].
 */
class DefaultMyLocationOverlay(context: Context, mapView: MapView?) : MyLocationOverlay(context, mapView) {
    var myLocationPoint: Point? = null
    var locationPaint: Paint? = Paint()
    val density: Float = context.resources.displayMetrics.density
    val rectBounds = RectF()
    val pointF = PointF()
}
