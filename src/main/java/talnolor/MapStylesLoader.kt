/*
 * Builds a fixed list of marker style templates and emits it on ConfigStore's state flow, so
 * collectors of that flow receive the map styles. Each product class is a power of two and also
 * serves as the template id. Each template holds one normal-size marker style with no overlay,
 * shown from a minimum zoom level.
 */
package talnolor

import de.talnolor.data.ContentStyleTemplate
import de.talnolor.data.MapMarkerOverlayMode
import de.talnolor.data.MapMarkerStyleConfig
import de.talnolor.data.MapMarkerStyles
import de.talnolor.data.MarkerSize

object MapStylesLoader {
    suspend fun load() {
        // There are eleven classes, from 1 to 1024. For example, create(8, 14) yields template id
        // "8", which shows markers from zoom 14, while a zoom of 0 shows them at every level.
        val mapStyles = MapMarkerStyles(listOf(
            create(1, 0),
            create(2, 0),
            create(4, 12),
            create(8, 14),
            create(16, 14),
            create(32, 15),
            create(64, 15),
            create(128, 15),
            create(256, 0),
            create(512, 0),
            create(1024, 15),
        ))
        ConfigStore.stateFlow.emit(mapStyles)
    }

    /**
     * The style template of one product class (its bit as the template id): normal markers from
     * minZoomLevel on.
     */
    private fun create(productClass: Int, minZoomLevel: Int) = ContentStyleTemplate(
        productClass.toString(),
        listOf(MapMarkerStyleConfig(minZoomLevel, MarkerSize.NORMAL, MapMarkerOverlayMode.NONE))
    )
}
