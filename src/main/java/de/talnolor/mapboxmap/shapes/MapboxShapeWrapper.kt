/*
 * Base for Mapbox shape wrappers. It holds the component given at construction and returns it from
 * getMapObjectComponent, which subclasses override with a narrower return type.
 */
package de.talnolor.mapboxmap.shapes

import com.mapbox.maps.MapboxMap

import de.talnolor.maps.marker.MapShapeComponent
import de.talnolor.maps.marker.MapShapeWrapper

internal abstract class MapboxShapeWrapper(
    private val component: MapShapeComponent
) : MapShapeWrapper<MapboxMap> {
    override fun getMapObjectComponent(): MapShapeComponent = component
}
