/*
 * Adapts MapboxCircleComponent to MapboxShapeWrapper. build, markInvalid and remove forward to the
 * component's build, invalidate and removeFromMap. The context argument is not needed for circles.
 */
package de.talnolor.mapboxmap.shapes

import android.content.Context

import com.mapbox.maps.MapboxMap

import de.talnolor.maps.marker.MapShapeComponent

internal class MapboxCircleWrapper(private val circleComponent: MapboxCircleComponent) :
    MapboxShapeWrapper(circleComponent as MapShapeComponent)  {
    override fun build(context: Context, map: MapboxMap) {
        getMapObjectComponent().build(map)
    }

    override fun markInvalid() {
        getMapObjectComponent().invalidate()
    }

    override fun remove() {
        getMapObjectComponent().removeFromMap()
    }

    override fun getMapObjectComponent(): MapboxCircleComponent {
        return circleComponent
    }
}
