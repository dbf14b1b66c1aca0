/*
 * Converts an HCI map layer extension into a MapLayer by looking up the referenced layer and its
 * icon by index in the shared HciCommon lists.
 */
package talnolor

import de.talnolor.data.GeoPoint
import de.talnolor.data.GeoRect
import de.talnolor.data.MapLayer
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.MapLayerExt
import talnolor.HciConverters.getListItemOrNull

object MapLayerFactory {

    /**
     * Returns null when the layer index does not resolve. The URL's {s} placeholder becomes
     * {host}, host names are joined with commas (null when there are none), and negative zoom
     * limits become null.
     */
    fun createMapLayer(layerExt: MapLayerExt, hciCommon: HciCommon): MapLayer? {
        return getListItemOrNull(hciCommon.mapLayerL, layerExt.mapLayX)?.let { layer ->
            MapLayer(
                layer.id,
                layer.url?.replace("{s}", "{host}"),
                layer.hostNames.joinToString(",").ifEmpty { null },
                layer.label,
                getListItemOrNull(hciCommon.icoL, layer.iconIndex)?.icon,
                null,
                layerExt.show,
                layerExt.selectable,
                layer.alpha,
                layer.minZoom.takeIf { it >= 0 },
                layer.maxZoom.takeIf { it >= 0 },
                layer.boundingBox?.let { GeoRect(GeoPoint(it.llCrd.y, it.llCrd.x), GeoPoint(it.urCrd.y, it.urCrd.x)) },
                layer.maxBoundingBox?.let { GeoRect(GeoPoint(it.llCrd.y, it.llCrd.x), GeoPoint(it.urCrd.y, it.urCrd.x)) },
            )
        }
    }
}
