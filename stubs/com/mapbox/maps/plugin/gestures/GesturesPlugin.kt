// Stand-in for the Mapbox maps SDK's gestures plugin (com.mapbox.maps.plugin.gestures; the Mapbox maps SDK is
// not served here): keeps the gesture settings and the click listeners, to which the MapView reports taps.
package com.mapbox.maps.plugin.gestures

import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap

/**
 * The settings are only stored and change nothing, while in the SDK turning them off stops
 * rotating or pitching. GesturesSettings here has only these two fields, and there are no pan,
 * zoom or fling gestures.
 */
fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}

fun interface OnMapLongClickListener {
    fun onMapLongClick(point: Point): Boolean
}

class GesturesSettings {
    var rotateEnabled: Boolean = true
    var pitchEnabled: Boolean = true
}

class GesturesPlugin internal constructor() {
    private val settings = GesturesSettings()
    private val clickListeners = LinkedHashSet<OnMapClickListener>()
    private val longClickListeners = LinkedHashSet<OnMapLongClickListener>()

    var rotateEnabled: Boolean
        get() = settings.rotateEnabled
        set(value) { settings.rotateEnabled = value }

    var pitchEnabled: Boolean
        get() = settings.pitchEnabled
        set(value) { settings.pitchEnabled = value }

    fun updateSettings(block: GesturesSettings.() -> Unit) = settings.block()

    fun addOnMapClickListener(listener: OnMapClickListener) { clickListeners.add(listener) }
    fun removeOnMapClickListener(listener: OnMapClickListener) { clickListeners.remove(listener) }
    fun addOnMapLongClickListener(listener: OnMapLongClickListener) { longClickListeners.add(listener) }
    fun removeOnMapLongClickListener(listener: OnMapLongClickListener) { longClickListeners.remove(listener) }

    /** Listeners are asked in order until one consumes the click. */
    internal fun onMapClick(point: Point): Boolean = ArrayList(clickListeners).any { it.onMapClick(point) }

    internal fun onMapLongClick(point: Point): Boolean = ArrayList(longClickListeners).any { it.onMapLongClick(point) }
}

val MapView.gestures: GesturesPlugin
    get() = plugin("gestures") { GesturesPlugin() }

fun MapboxMap.addOnMapClickListener(listener: OnMapClickListener) = mapView.gestures.addOnMapClickListener(listener)

fun MapboxMap.removeOnMapClickListener(listener: OnMapClickListener) = mapView.gestures.removeOnMapClickListener(listener)

fun MapboxMap.addOnMapLongClickListener(listener: OnMapLongClickListener) = mapView.gestures.addOnMapLongClickListener(listener)
