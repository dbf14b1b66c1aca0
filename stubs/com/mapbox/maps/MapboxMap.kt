// Stand-in for the Mapbox maps SDK's com.mapbox.maps.MapboxMap (the Mapbox maps SDK is not served here):
// keeps the camera, its bounds and the loaded style, projects with Web Mercator (512 px tiles, no rotation)
// over the MapView's size, and answers feature queries from the style's GeoJSON sources. It renders nothing.
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiLineString
import com.mapbox.geojson.MultiPoint
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.extension.style.StyleExtensionImpl
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.tan

class MapboxMap internal constructor(internal val mapView: MapView, initialCamera: CameraOptions?) {

    var cameraState: CameraState = CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0)
        private set

    var style: Style? = null
        private set

    private var bounds = CameraBoundsOptions(null, null, null)
    private val pendingStyleCallbacks = ArrayList<Style.OnStyleLoaded>()
    internal val cameraChangeObservers = LinkedHashSet<Observer>()

    init {
        initialCamera?.let { setCamera(it) }
    }

    /** Runs [onStyleLoaded] now when a style is loaded, else once one is. */
    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        val loaded = style
        if (loaded != null) onStyleLoaded.onStyleLoaded(loaded) else pendingStyleCallbacks.add(onStyleLoaded)
    }

    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded? = null) = finishLoading(Style(styleUri), onStyleLoaded)

    /**
     * Only the extension's style URI is used here. The layers, sources and images that the
     * extension declares are never added to the style, whereas the SDK's loadStyle applies them
     * once the base style has loaded.
     */
    fun loadStyle(styleExtension: StyleExtensionImpl, onStyleLoaded: Style.OnStyleLoaded? = null) =
        finishLoading(Style(styleExtension.styleUri), onStyleLoaded)

    /**
     * The new style replaces the old one at once, and every callback runs synchronously inside the
     * load call: the MapView listeners first, then the given callback, then those queued by
     * getStyle. The SDK fetches and parses a style asynchronously and calls back later.
     */
    private fun finishLoading(newStyle: Style, onStyleLoaded: Style.OnStyleLoaded?) {
        style = newStyle
        mapView.onStyleLoaded(newStyle)
        onStyleLoaded?.onStyleLoaded(newStyle)
        val waiting = ArrayList(pendingStyleCallbacks)
        pendingStyleCallbacks.clear()
        waiting.forEach { it.onStyleLoaded(newStyle) }
    }

    /** Fields left null keep their value; the result is held within the camera bounds. */
    fun setCamera(cameraOptions: CameraOptions) {
        val old = cameraState
        var zoom = cameraOptions.zoom ?: old.zoom
        bounds.minZoom?.let { zoom = max(zoom, it) }
        bounds.maxZoom?.let { zoom = min(zoom, it) }
        var center = cameraOptions.center ?: old.center
        bounds.bounds?.takeUnless { it.infiniteBounds || it.contains(center) }?.let {
            center = Point.fromLngLat(
                center.longitude().coerceIn(it.west, it.east),
                center.latitude().coerceIn(it.south, it.north)
            )
        }
        cameraState = CameraState(
            center,
            cameraOptions.padding ?: old.padding,
            zoom,
            cameraOptions.bearing ?: old.bearing,
            cameraOptions.pitch ?: old.pitch
        )
        ArrayList(cameraChangeObservers).forEach { it.notify(Event("camera-changed")) }
    }

    fun setBounds(options: CameraBoundsOptions): Expected<String, Unit> {
        bounds = options
        setCamera(CameraOptions.Builder().build())
        return Expected.ofValue(Unit)
    }

    fun getBounds(): CameraBoundsOptions = bounds

    private val viewWidth: Double get() = max(mapView.width, 1).toDouble()
    private val viewHeight: Double get() = max(mapView.height, 1).toDouble()

    private fun worldSize(zoom: Double) = TILE_SIZE * Math.pow(2.0, zoom)

    private fun projectX(lng: Double, zoom: Double) = (lng + 180.0) / 360.0 * worldSize(zoom)

    private fun projectY(lat: Double, zoom: Double): Double {
        val latRad = Math.toRadians(lat.coerceIn(-MAX_LATITUDE, MAX_LATITUDE))
        return (1.0 - ln(tan(latRad) + 1.0 / Math.cos(latRad)) / PI) / 2.0 * worldSize(zoom)
    }

    private fun unprojectX(x: Double, zoom: Double) = x / worldSize(zoom) * 360.0 - 180.0

    private fun unprojectY(y: Double, zoom: Double): Double {
        val n = PI - 2.0 * PI * y / worldSize(zoom)
        return Math.toDegrees(atan(0.5 * (exp(n) - exp(-n))))
    }

    /** The camera centre sits in the middle of the area inside the padding. */
    private fun centerPixel(padding: EdgeInsets) = ScreenCoordinate(
        padding.left + (viewWidth - padding.left - padding.right) / 2.0,
        padding.top + (viewHeight - padding.top - padding.bottom) / 2.0
    )

    /**
     * The projection ignores the camera's bearing and pitch, which the SDK applies as rotation and
     * tilt. So the pixel and coordinate conversions, and the bounds built from them, match the SDK
     * only while both values are zero.
     */
    private fun pixelFor(point: Point, camera: CameraState): ScreenCoordinate {
        val c = centerPixel(camera.padding)
        return ScreenCoordinate(
            c.x + projectX(point.longitude(), camera.zoom) - projectX(camera.center.longitude(), camera.zoom),
            c.y + projectY(point.latitude(), camera.zoom) - projectY(camera.center.latitude(), camera.zoom)
        )
    }

    private fun coordinateFor(pixel: ScreenCoordinate, camera: CameraState): Point {
        val c = centerPixel(camera.padding)
        return Point.fromLngLat(
            unprojectX(projectX(camera.center.longitude(), camera.zoom) + pixel.x - c.x, camera.zoom),
            unprojectY(projectY(camera.center.latitude(), camera.zoom) + pixel.y - c.y, camera.zoom)
        )
    }

    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate = pixelFor(coordinate, cameraState)

    fun coordinateForPixel(pixel: ScreenCoordinate): Point = coordinateFor(pixel, cameraState)

    fun coordinateBoundsForCamera(camera: CameraOptions): CoordinateBounds {
        val state = CameraState(
            camera.center ?: cameraState.center,
            camera.padding ?: cameraState.padding,
            camera.zoom ?: cameraState.zoom,
            camera.bearing ?: cameraState.bearing,
            camera.pitch ?: cameraState.pitch
        )
        return CoordinateBounds(
            coordinateFor(ScreenCoordinate(0.0, viewHeight), state),
            coordinateFor(ScreenCoordinate(viewWidth, 0.0), state)
        )
    }

    /** The camera that shows [bounds] inside the view less [padding]. */
    fun cameraForCoordinateBounds(bounds: CoordinateBounds, padding: EdgeInsets?, bearing: Double?, pitch: Double?): CameraOptions {
        val insets = padding ?: EdgeInsets(0.0, 0.0, 0.0, 0.0)
        val dx = projectX(bounds.east, 0.0) - projectX(bounds.west, 0.0)
        val dy = projectY(bounds.south, 0.0) - projectY(bounds.north, 0.0)
        val width = max(viewWidth - insets.left - insets.right, 1.0)
        val height = max(viewHeight - insets.top - insets.bottom, 1.0)
        val scale = min(if (dx > 0) width / dx else Double.MAX_VALUE, if (dy > 0) height / dy else Double.MAX_VALUE)
        val zoom = if (scale == Double.MAX_VALUE) cameraState.zoom else log2(scale).coerceIn(0.0, MAX_ZOOM)
        val center = Point.fromLngLat(
            unprojectX((projectX(bounds.west, 0.0) + projectX(bounds.east, 0.0)) / 2, 0.0),
            unprojectY((projectY(bounds.south, 0.0) + projectY(bounds.north, 0.0)) / 2, 0.0)
        )
        return CameraOptions(center, insets, null, zoom, bearing, pitch)
    }

    /**
     * Features of the queried layers' GeoJSON sources (top layer first) that pass the layer's filter and
     * have a point inside the box, or a polygon around it. Answers on the main thread, as the SDK does.
     */
    fun queryRenderedFeatures(geometry: RenderedQueryGeometry, options: RenderedQueryOptions, callback: QueryFeaturesCallback) {
        val box = geometry.screenBox
        val result = ArrayList<QueriedFeature>()
        style?.let { style ->
            for (layer in style.layers.reversed()) {
                if (options.layerIds != null && layer.layerId !in options.layerIds) continue
                val source = style.sources[layer.sourceId] as? GeoJsonSource ?: continue
                for (feature in source.features) {
                    if (layer.filter?.evaluate(feature) == false) continue
                    if (hits(feature, box)) result.add(QueriedFeature(feature, source.sourceId, null))
                }
            }
        }
        Handler(Looper.getMainLooper()).post { callback.run(Expected.ofValue(result)) }
    }

    private fun hits(feature: Feature, box: ScreenBox): Boolean {
        fun inBox(point: Point) = pixelForCoordinate(point).let {
            it.x in box.min.x..box.max.x && it.y in box.min.y..box.max.y
        }
        val boxCenter = coordinateForPixel(ScreenCoordinate((box.min.x + box.max.x) / 2, (box.min.y + box.max.y) / 2))
        fun around(ring: List<Point>): Boolean {
            var inside = false
            var j = ring.size - 1
            for (i in ring.indices) {
                val a = ring[i]
                val b = ring[j]
                if ((a.latitude() > boxCenter.latitude()) != (b.latitude() > boxCenter.latitude()) &&
                    boxCenter.longitude() < (b.longitude() - a.longitude()) * (boxCenter.latitude() - a.latitude()) /
                    (b.latitude() - a.latitude()) + a.longitude()
                ) inside = !inside
                j = i
            }
            return inside
        }
        // A line is hit only where one of its vertices lands in the box. A polygon is also hit
        // where its outer ring holds the box centre. The SDK tests the drawn shape, so a segment
        // that crosses the box between vertices counts there but not here.
        return when (val g = feature.geometry()) {
            is Point -> inBox(g)
            is MultiPoint -> g.coordinates().any(::inBox)
            is LineString -> g.coordinates().any(::inBox)
            is MultiLineString -> g.coordinates().flatten().any(::inBox)
            is Polygon -> g.coordinates().flatten().any(::inBox) || g.coordinates().firstOrNull()?.let(::around) == true
            is MultiPolygon -> g.coordinates().any { p -> p.flatten().any(::inBox) || p.firstOrNull()?.let(::around) == true }
            else -> false
        }
    }

    private companion object {
        const val TILE_SIZE = 512.0
        const val MAX_LATITUDE = 85.051128779807
        const val MAX_ZOOM = 25.5
    }
}
