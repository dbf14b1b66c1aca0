// Stand-in for the Mapbox maps SDK's camera and screen value types (com.mapbox.maps; the Mapbox maps SDK
// is not served here): plain values with only the members the app calls.
package com.mapbox.maps

import com.mapbox.geojson.Point

class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

class ScreenCoordinate(val x: Double, val y: Double)

class ScreenBox(val min: ScreenCoordinate, val max: ScreenCoordinate)

class RenderedQueryGeometry(val screenBox: ScreenBox)

class RenderedQueryOptions(val layerIds: List<String>?, val filter: Any?)

class QueriedFeature(val feature: com.mapbox.geojson.Feature, val source: String, val sourceLayer: String?)

/**
 * A box from its south-west to its north-east corner.
 */
class CoordinateBounds(val southwest: Point, val northeast: Point, val infiniteBounds: Boolean = false) {
    fun center(): Point = Point.fromLngLat(
        (southwest.longitude() + northeast.longitude()) / 2,
        (southwest.latitude() + northeast.latitude()) / 2
    )

    val south: Double get() = minOf(southwest.latitude(), northeast.latitude())
    val north: Double get() = maxOf(southwest.latitude(), northeast.latitude())
    val west: Double get() = minOf(southwest.longitude(), northeast.longitude())
    val east: Double get() = maxOf(southwest.longitude(), northeast.longitude())

    fun contains(point: Point): Boolean = infiniteBounds ||
            (point.latitude() in south..north && point.longitude() in west..east)
}

class CameraState(
    val center: Point,
    val padding: EdgeInsets,
    val zoom: Double,
    val bearing: Double,
    val pitch: Double
)

fun CameraState.toCameraOptions(anchor: ScreenCoordinate? = null): CameraOptions =
    CameraOptions(center, padding, anchor, zoom, bearing, pitch)

class CameraOptions(
    val center: Point?,
    val padding: EdgeInsets?,
    val anchor: ScreenCoordinate?,
    val zoom: Double?,
    val bearing: Double?,
    val pitch: Double?
) {
    class Builder {
        private var center: Point? = null
        private var padding: EdgeInsets? = null
        private var anchor: ScreenCoordinate? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        private var pitch: Double? = null

        fun center(center: Point?) = apply { this.center = center }
        fun padding(padding: EdgeInsets?) = apply { this.padding = padding }
        fun anchor(anchor: ScreenCoordinate?) = apply { this.anchor = anchor }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun bearing(bearing: Double?) = apply { this.bearing = bearing }
        fun pitch(pitch: Double?) = apply { this.pitch = pitch }
        fun build() = CameraOptions(center, padding, anchor, zoom, bearing, pitch)
    }
}

class CameraBoundsOptions(val bounds: CoordinateBounds?, val maxZoom: Double?, val minZoom: Double?) {
    class Builder {
        private var bounds: CoordinateBounds? = null
        private var maxZoom: Double? = null
        private var minZoom: Double? = null

        fun bounds(bounds: CoordinateBounds?) = apply { this.bounds = bounds }
        fun maxZoom(maxZoom: Double?) = apply { this.maxZoom = maxZoom }
        fun minZoom(minZoom: Double?) = apply { this.minZoom = minZoom }
        fun build() = CameraBoundsOptions(bounds, maxZoom, minZoom)
    }
}

class ResourceOptions(val accessToken: String) {
    class Builder {
        private var accessToken: String = ""

        fun accessToken(accessToken: String) = apply { this.accessToken = accessToken }
        fun build() = ResourceOptions(accessToken)
    }
}

/**
 * The SDK reads its defaults (the access token from the resources) here; the stand-in has none to add.
 */
fun ResourceOptions.Builder.applyDefaultParams(context: android.content.Context): ResourceOptions.Builder = this

class MapInitOptions(
    val context: android.content.Context,
    val resourceOptions: ResourceOptions = ResourceOptions.Builder().build(),
    val cameraOptions: CameraOptions? = null
)

/**
 * A map event (camera change); [type] names it.
 */
class Event(val type: String)

fun interface Observer {
    fun notify(event: Event)
}

fun interface QueryFeaturesCallback {
    fun run(features: com.mapbox.bindgen.Expected<String, List<QueriedFeature>>)
}
