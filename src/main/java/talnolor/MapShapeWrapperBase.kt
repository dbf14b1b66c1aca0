/*
 * Base for map shape wrappers. It keeps the given component in a public field, while subclasses
 * still have to supply getMapObjectComponent.
 */
package talnolor

import de.talnolor.maps.marker.MapShapeComponent
import de.talnolor.maps.marker.MapShapeWrapper

internal abstract class MapShapeWrapperBase(mapObjectComponent: MapShapeComponent) : MapShapeWrapper<Any> {

    val component: MapShapeComponent = mapObjectComponent

    abstract override fun getMapObjectComponent(): MapShapeComponent
}
