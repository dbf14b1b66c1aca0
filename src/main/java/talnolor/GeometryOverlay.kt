/*
 * Draws one map geometry, decoded once from its GeoJSON text, as an overlay. Polygons become
 * filled and outlined paths, lines become stroked paths, and points become icon overlays. Every
 * draw projects all coordinates to screen pixels again into a fresh batch, paints it, then keeps
 * it so hit testing checks the same pixel shapes. Hit testing therefore returns false before the
 * first draw and reflects the map position at the last draw.
 */
package talnolor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.util.Log
import android.view.MotionEvent
import de.talnolor.data.GeoPoint
import de.talnolor.data.MapGeometry
import de.talnolor.data.json.getJson
import de.talnolor.haconmap.view.MapView
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.LocationResourceProvider

class GeometryOverlay(private val geometry: MapGeometry) : MapItemKey() {
    /** Cached draw/hit-test layout from the most recent [draw] call. Null until first draw. */
    private var lastBatch: RenderBatch? = null

    /**
     * If decoding throws ResponseParseException, the error is logged and an empty feature
     * collection is used, so the overlay draws nothing and no hit test succeeds.
     */
    private val parsedGeometry = try {
        getJson().decodeFromString(GeoJson.serializer(), geometry.geoJson.toString())
    } catch (exception: ResponseParseException) {
        Log.e("GeoJson", "invalid geojson", exception)
        FeatureCollection(emptyList())
    }

    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        // With no fill colour the result is 0, which equals Color.TRANSPARENT, so draw skips the
        // fill pass entirely; an opacity, when given, replaces the colour's alpha.
        color = geometry.fillColor?.let {
            val fillOpacity = geometry.fillOpacity
            val fillColor = if (fillOpacity != null) GraphicUtils.rgbSetAlpha(it, fillOpacity) else it
            fillColor
        } ?: 0
    }

    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        // An unset stroke width falls back to 10 pixels and an unset stroke colour to opaque
        // black.
        strokeWidth = geometry.strokeWidth?.toFloat() ?: 10f
        color = geometry.strokeColor?.let {
            val strokeOpacity = geometry.strokeOpacity
            if (strokeOpacity != null) GraphicUtils.rgbSetAlpha(it, strokeOpacity) else it
        } ?: Color.BLACK
    }

    /**
     * One Point is reused for every projected coordinate; addPixelPath reads its x and y right
     * after each projection, before the next one overwrites them.
     */
    private val scratchPoint = Point()

    override fun draw(canvas: Canvas, mapView: MapView) {
        val projection = mapView.projection
        val batch = RenderBatch(
            strokeOnlyPaths = ArrayList(),
            fillablePaths = ArrayList(),
            icons = ArrayList(),
        )
        val context = mapView.context

        when (val parsed = parsedGeometry) {
            is Feature2 -> parsed.geometry?.let { collectShapes(context, batch, it, projection) }
            is FeatureCollection -> parsed.features.forEach { feature -> feature.geometry?.let { collectShapes(context, batch, it, projection) } }
            is Geometry2 -> collectShapes(context, batch, parsed, projection)
        }

        // Fills are painted before any stroke so polygon outlines stay visible on top of their own
        // fill.
        if (fillPaint.color != Color.TRANSPARENT) {
            for (path in batch.fillablePaths) canvas.drawPath(path, fillPaint)
        }
        for (path in batch.fillablePaths) canvas.drawPath(path, strokePaint)
        for (path in batch.strokeOnlyPaths) canvas.drawPath(path, strokePaint)

        for (icon in batch.icons) icon.draw(canvas, mapView)

        lastBatch = batch
    }

    override fun hitTest(event: MotionEvent?, view: MapView): Boolean {
        val batch = lastBatch ?: return false

        val region = Region()
        val bounds = RectF()
        return event != null && (
            batch.icons.any { it.hitTest(event, view) } || batch.fillablePaths.plus(batch.strokeOnlyPaths).any { path ->
                path.computeBounds(bounds, true)
                val rect = Rect()
                bounds.roundOut(rect)
                val pathRegion = Region(rect)
                region.setPath(path, pathRegion)
                region.contains(event.x.toInt(), event.y.toInt())
            }
            )
    }

    private fun collectShapes(context: Context, batch: RenderBatch, shape: Geometry2, projection: MapView.MapProjection) {
        when (shape) {
            is Polygon -> {
                batch.fillablePaths += Path().apply {
                    // EVEN_ODD makes inner rings cut holes out of the outer ring instead of adding
                    // to it.
                    fillType = Path.FillType.EVEN_ODD
                    for (ring in shape.coordinates) {
                        // A closed GeoJSON ring repeats its first position at the end, so it needs
                        // at least 4 positions; shorter rings are skipped and close() joins the
                        // last point back to the first.
                        if (ring.size < 4) continue
                        addPixelPath(projection, this, ring)
                        close()
                    }
                }
            }

            is MultiPolygon -> {
                // Each polygon gets its own path, so a polygon's holes only cut into that polygon
                // and separate polygons never cancel each other.
                for (rings in shape.coordinates) {
                    batch.fillablePaths += Path().apply {
                        fillType = Path.FillType.EVEN_ODD
                        for (ring in rings) {
                            if (ring.size < 4) continue
                            addPixelPath(projection, this, ring)
                            close()
                        }
                    }
                }
            }

            is GeometryCollection -> {
                for (child in shape.geometries) {
                    // Nested collections recurse, adding their members to the same batch.
                    collectShapes(context, batch, child, projection)
                }
            }

            is LineString -> {
                // A line needs two points; shorter ones add nothing to the batch.
                if (shape.coordinates.size < 2) return
                batch.strokeOnlyPaths += Path().apply {
                    addPixelPath(projection, this, shape.coordinates)
                }
            }

            is MultiLineString -> {
                // All lines share one path, but each starts with its own moveTo, so they stay
                // unconnected.
                batch.strokeOnlyPaths += Path().apply {
                    for (line in shape.coordinates) {
                        if (line.size < 2) continue
                        addPixelPath(projection, this, line)
                    }
                }
            }

            is GeoJsonPoint -> {
                // Each point becomes its own icon overlay carrying the geometry's title, and its
                // bitmap is loaded again on every draw.
                batch.icons += MapOverlayKey(
                    context,
                    shape.coordinates,
                    geometry.title,
                    geometry.iconResName?.let { LocationResourceProvider(context, it).getMapBitmap() },
                )
            }

            is MultiPoint -> {
                batch.icons += shape.coordinates.map { point ->
                    MapOverlayKey(
                        context,
                        point,
                        geometry.title,
                        geometry.iconResName?.let { LocationResourceProvider(context, it).getMapBitmap() },
                    )
                }
            }
        }
    }

    /** Appends the points, projected to screen pixels, to [path] as one connected line. */
    private fun addPixelPath(projection: MapView.MapProjection, path: Path, list: List<GeoPoint>) {
        // Callers pass at least two points, so list[0] exists; the first point starts a new
        // subpath.
        projection.toPixels(list[0], scratchPoint).also {
            path.moveTo(it.x.toFloat(), it.y.toFloat())
        }
        // The iterator starts at index 1, so the first point is not added twice.
        for (point in list.listIterator(1)) {
            projection.toPixels(point, scratchPoint).also {
                path.lineTo(it.x.toFloat(), it.y.toFloat())
            }
        }
    }

    /**
     * Holds one draw's pixel shapes: open lines that are only stroked, polygons that are filled
     * and stroked, and point icons.
     */
    private class RenderBatch(
        val strokeOnlyPaths: MutableList<Path>,
        val fillablePaths: MutableList<Path>,
        val icons: MutableList<MapOverlayKey>,
    )
}
