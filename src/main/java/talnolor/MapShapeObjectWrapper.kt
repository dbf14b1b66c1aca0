/*
 * Wraps a circle shape so generic map-object handling can place it on a native map view: build
 * adds the shape's helper to the view's overlays, and that same helper serves as the item key.
 */
package talnolor

import android.content.Context

import de.talnolor.haconmap.view.MapView
import de.talnolor.maps.marker.MapShapeComponent

internal class MapShapeObjectWrapper(mapObjectComponent: MapCircleShape) :
    MapObjectWrapper(mapObjectComponent) {
    private val component: MapCircleShape =
        mapObjectComponent

    override fun getMapObjectComponent(): MapShapeComponent {
        return component
    }

    override val key: MapItemKey
        get() = component.helper

    override fun build(context: Context, nativeMapView: Any) {
        // The cast throws a ClassCastException if the caller passes any other native view type.
        val view = nativeMapView as MapView
        view.overlayManager.overlays.add(component.helper)
    }

    override fun markInvalid() {
    }

    override fun remove() {
    }
}
