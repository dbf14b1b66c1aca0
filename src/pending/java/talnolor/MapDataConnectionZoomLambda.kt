/*
 * A map update step. A Connection gets fresh map data built at the given zoom, a Journey gets a
 * copy with the withoutStopovers flag applied, and anything else leaves the map data unchanged.
 * zoom must be non-null whenever a Connection arrives.
 */
package talnolor

import android.content.Context
import de.talnolor.data.Connection
import de.talnolor.data.Journey
import de.talnolor.maps.data.MapData

class MapDataConnectionZoomLambda(
    private val context: Context,
    private val zoom: Float?,
    private val withoutStopovers: Boolean,
) : suspend (Any?, MapData) -> MapData {
    override suspend fun invoke(entityRef: Any?, mapData: MapData): MapData = when (entityRef) {
        is Connection -> MapData.buildConnectionData(context, entityRef, zoom!!)
        is Journey -> mapData.copyWithoutStopovers(withoutStopovers)
        else -> mapData
    }
}
