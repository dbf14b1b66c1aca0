/*
 * Location overlay for map pins that holds the screen density and drawing objects created once per
 * overlay.
 */
package talnolor

import android.content.Context
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import de.talnolor.haconmap.view.MapView

class MapPinOverlay(ctx: Context, mapView: MapView) : MyLocationOverlay(ctx, mapView) {
    /**
     * Converts dp to pixels for this context's display.
     */
    val density: Float = ctx.resources.displayMetrics.density

    val paint = Paint()
    val rectBounds = RectF()
    val pointF = PointF()
    var point = Point()
}
