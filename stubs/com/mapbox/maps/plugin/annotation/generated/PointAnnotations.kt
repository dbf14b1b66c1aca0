// Stand-in for the Mapbox maps SDK's point annotations (com.mapbox.maps.plugin.annotation.generated; the
// Mapbox maps SDK is not served here): the manager keeps its annotations in a GeoJSON source under its own
// symbol layer in the style, and finds the annotation whose icon lies under a tapped point.
package com.mapbox.maps.plugin.annotation.generated

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import kotlin.math.abs

/**
 * Click listeners are only stored and never called, and draggable is only kept, so nothing can be
 * dragged; the SDK calls these listeners on taps and lets draggable annotations be moved.
 * PointAnnotationOptions here has with-setters only for point, data, dragging, sort key and icon
 * fields; the text fields are plain properties only.
 */
fun interface OnPointAnnotationClickListener {
    fun onAnnotationClick(annotation: PointAnnotation): Boolean
}

class PointAnnotationOptions {
    var point: Point? = null
    var data: JsonElement? = null
    var draggable: Boolean = false
    var symbolSortKey: Double? = null
    var iconImage: String? = null
    var iconOffset: List<Double>? = null
    var iconAnchor: IconAnchor? = null
    var iconRotate: Double? = null
    var textField: String? = null
    var textOffset: List<Double>? = null
    var textAnchor: TextAnchor? = null
    var textSize: Double? = null
    var textColor: String? = null
    var textHaloColor: String? = null
    var textHaloWidth: Double? = null

    fun withPoint(point: Point) = apply { this.point = point }
    fun withData(data: JsonElement) = apply { this.data = data }
    fun withDraggable(draggable: Boolean) = apply { this.draggable = draggable }
    fun withSymbolSortKey(symbolSortKey: Double) = apply { this.symbolSortKey = symbolSortKey }
    fun withIconImage(iconImage: String) = apply { this.iconImage = iconImage }
    fun withIconOffset(iconOffset: List<Double>) = apply { this.iconOffset = iconOffset }
    fun withIconAnchor(iconAnchor: IconAnchor) = apply { this.iconAnchor = iconAnchor }
    fun withIconRotate(iconRotate: Double) = apply { this.iconRotate = iconRotate }
}

class PointAnnotation internal constructor(val id: Long, options: PointAnnotationOptions) {
    var point: Point = options.point ?: throw IllegalArgumentException("point annotation needs a point")
    var data: JsonElement? = options.data
    var isDraggable: Boolean = options.draggable
    var isSelected: Boolean = false
    var symbolSortKey: Double? = options.symbolSortKey
    var iconImage: String? = options.iconImage
    var iconOffset: List<Double>? = options.iconOffset
    var iconAnchor: IconAnchor? = options.iconAnchor
    var iconRotate: Double? = options.iconRotate
    var textField: String? = options.textField
    var textOffset: List<Double>? = options.textOffset
    var textAnchor: TextAnchor? = options.textAnchor
    var textSize: Double? = options.textSize
    var textColor: String? = options.textColor
    var textHaloColor: String? = options.textHaloColor
    var textHaloWidth: Double? = options.textHaloWidth

    /**
     * Only id, icon-image, symbol-sort-key and text-field go into the feature, and the symbol
     * layer is never bound to them. The SDK writes every set property into the feature and binds
     * the layer's properties to it, so offsets, anchors, rotation and text styling do not show up
     * in the style here.
     */
    internal fun toFeature(): Feature = Feature.fromGeometry(point, JsonObject().apply {
        addProperty("id", id)
        iconImage?.let { addProperty("icon-image", it) }
        symbolSortKey?.let { addProperty("symbol-sort-key", it) }
        textField?.let { addProperty("text-field", it) }
    }, id.toString())
}

class PointAnnotationManager internal constructor(private val plugin: AnnotationPlugin, private val config: AnnotationConfig?) {
    private val annotationMap = LinkedHashMap<Long, PointAnnotation>()
    private val clickListeners = LinkedHashSet<OnPointAnnotationClickListener>()
    private var nextId = 0L
    private val layerId = config?.layerId ?: "mapbox-android-pointAnnotation-layer-${System.identityHashCode(this)}"
    private val sourceId = config?.sourceId ?: "mapbox-android-pointAnnotation-source-${System.identityHashCode(this)}"
    private val styleListener: (Style) -> Unit = { attach(it) }

    val annotations: List<PointAnnotation> get() = annotationMap.values.toList()

    var iconAllowOverlap: Boolean? = null
        set(value) {
            field = value
            layer()?.let { l -> value?.let { l.iconAllowOverlap(it) } }
        }

    var textAllowOverlap: Boolean? = null
        set(value) {
            field = value
            layer()?.let { l -> value?.let { l.textAllowOverlap(it) } }
        }

    init {
        plugin.managers.add(this)
        plugin.mapView.styleLoadedListeners.add(styleListener)
        plugin.mapView.getMapboxMap().style?.let { attach(it) }
    }

    private fun style(): Style? = plugin.mapView.getMapboxMap().style

    private fun layer(): SymbolLayer? = style()?.getLayer(layerId) as? SymbolLayer

    /** Puts the manager's source and symbol layer into a (newly loaded) style. */
    private fun attach(style: Style) {
        if (style.getSource(sourceId) == null) style.addSource(GeoJsonSource.Builder(sourceId).build())
        if (style.getLayer(layerId) == null) {
            val layer = SymbolLayer(layerId, sourceId)
            iconAllowOverlap?.let { layer.iconAllowOverlap(it) }
            textAllowOverlap?.let { layer.textAllowOverlap(it) }
            if (config?.belowLayerId != null) style.addLayerBelow(layer, config.belowLayerId) else style.addLayer(layer)
        }
        refresh()
    }

    private fun refresh() {
        (style()?.getSource(sourceId) as? GeoJsonSource)?.features = annotationMap.values.map { it.toFeature() }
    }

    fun create(option: PointAnnotationOptions): PointAnnotation =
        PointAnnotation(nextId++, option).also {
            annotationMap[it.id] = it
            refresh()
        }

    fun update(annotation: PointAnnotation) {
        if (annotationMap.containsKey(annotation.id)) {
            annotationMap[annotation.id] = annotation
            refresh()
        }
    }

    fun delete(annotation: PointAnnotation) {
        annotationMap.remove(annotation.id)
        refresh()
    }

    fun addClickListener(listener: OnPointAnnotationClickListener) { clickListeners.add(listener) }

    fun removeClickListener(listener: OnPointAnnotationClickListener) { clickListeners.remove(listener) }

    fun selectAnnotation(annotation: PointAnnotation) {
        annotationMap.values.forEach { it.isSelected = it.id == annotation.id }
    }

    /**
     * The annotation drawn on top (highest sort key, then newest) whose icon covers [point]. The icon's size
     * comes from its style image; without one a 24 dp square around the point is used.
     */
    fun queryMapForFeatures(point: Point): PointAnnotation? {
        val map = plugin.mapView.getMapboxMap()
        val tap = map.pixelForCoordinate(point)
        val density = plugin.mapView.resources.displayMetrics.density
        // The SDK queries the rendered layer instead. Icon anchor, rotation and text are not taken
        // into account here, so a tap on the label, or near an icon not centred on its point, can
        // miss.
        return annotationMap.values.reversed().sortedByDescending { it.symbolSortKey ?: 0.0 }.firstOrNull { annotation ->
            val at = map.pixelForCoordinate(annotation.point)
            val image = annotation.iconImage?.let { style()?.getStyleImage(it) }
            val halfWidth = (image?.width?.toDouble() ?: (24 * density).toDouble()) / 2
            val halfHeight = (image?.height?.toDouble() ?: (24 * density).toDouble()) / 2
            val offsetX = (annotation.iconOffset?.getOrNull(0) ?: 0.0) * density
            val offsetY = (annotation.iconOffset?.getOrNull(1) ?: 0.0) * density
            abs(tap.x - (at.x + offsetX)) <= halfWidth && abs(tap.y - (at.y + offsetY)) <= halfHeight
        }
    }

    internal fun onDestroy() {
        plugin.mapView.styleLoadedListeners.remove(styleListener)
        annotationMap.clear()
        style()?.let { style ->
            style.removeStyleLayer(layerId)
            style.removeStyleSource(sourceId)
        }
    }
}

fun AnnotationPlugin.createPointAnnotationManager(annotationConfig: AnnotationConfig? = null): PointAnnotationManager =
    PointAnnotationManager(this, annotationConfig)
