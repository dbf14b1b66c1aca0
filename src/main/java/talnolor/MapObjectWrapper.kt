package talnolor

import android.content.Context

/**
 * A shape of the map as the tile map shows it: [build] puts the wrapper's [key] item on a tile map, and the
 * wrapper answers for the shape it was made from ([getMapObjectComponent]) when the shape is changed or removed.
 */
abstract class MapObjectWrapper(mapObjectComponent: Any) {
    abstract val key: MapItemKey

    abstract fun getMapObjectComponent(): Any

    abstract fun build(context: Context, nativeMapView: Any)

    abstract fun markInvalid()

    abstract fun remove()
}
