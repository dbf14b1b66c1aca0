// Stand-in for the Mapbox maps SDK's com.mapbox.maps.MapView (the Mapbox maps SDK is not served here):
// a plain FrameLayout that owns the MapboxMap and its plugins and reports taps and long presses on it to the
// gestures plugin as map coordinates. It renders nothing.
package com.mapbox.maps

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.mapbox.maps.plugin.attribution.AttributionViewImpl
import com.mapbox.maps.plugin.gestures.gestures
import kotlin.math.abs

class MapView(context: Context, mapInitOptions: MapInitOptions) : FrameLayout(context) {

    constructor(context: Context) : this(context, MapInitOptions(context))

    private val mapboxMap = MapboxMap(this, mapInitOptions.cameraOptions)
    private val plugins = HashMap<String, Any>()
    internal val styleLoadedListeners = ArrayList<(Style) -> Unit>()
    private var downX = 0f
    private var downY = 0f

    init {
        addView(AttributionViewImpl(context))
    }

    fun getMapboxMap(): MapboxMap = mapboxMap

    @Suppress("UNCHECKED_CAST")
    internal fun <T : Any> plugin(id: String, create: () -> T): T = plugins.getOrPut(id, create) as T

    internal fun onStyleLoaded(style: Style) {
        ArrayList(styleLoadedListeners).forEach { it(style) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                val slop = ViewConfiguration.get(context).scaledTouchSlop
                if (abs(event.x - downX) <= slop && abs(event.y - downY) <= slop) {
                    val point = mapboxMap.coordinateForPixel(ScreenCoordinate(event.x.toDouble(), event.y.toDouble()))
                    if (event.eventTime - event.downTime >= ViewConfiguration.getLongPressTimeout()) {
                        gestures.onMapLongClick(point)
                    } else {
                        gestures.onMapClick(point)
                    }
                }
            }
        }
        return true
    }
}
