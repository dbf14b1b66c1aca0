/*
 * Forwards wrapper calls to MapboxLineComponent. build hands the context on because the component
 * needs it to look up width dimensions, and markInvalid and remove both end in the component's
 * removal.
 */
package de.talnolor.mapboxmap.shapes

import android.content.Context

import com.mapbox.maps.MapboxMap

internal class MapboxLineWrapper(private val lineComponent: MapboxLineComponent) :
    MapboxShapeWrapper(lineComponent) {
    override fun build(context: Context, map: MapboxMap) {
        getMapObjectComponent().attachToMap(context, map)
    }

    override fun markInvalid() {
        getMapObjectComponent().markInvalid()
    }

    override fun remove() {
        getMapObjectComponent().remove()
    }

    override fun getMapObjectComponent(): MapboxLineComponent {
        return lineComponent
    }
}
