/*
 * Reacts to a new map zoom by picking out the connection and journey entries whose drawing depends
 * on zoom, then asking the map view model to rebuild only those.
 */
package talnolor

import android.content.Context
import de.talnolor.data.Connection
import de.talnolor.data.Journey
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.data.MapData

class MapItemFilter(private val context: Context, private val mapViewModel: MapViewModel) : Function1<Float, Unit> {

    override fun invoke(zoom: Float) {
        // Update the connections and journeys whose detail level changes with the new zoom
        val showDetails = zoom > 13.0f

        val items = mapViewModel.mapState.value

        val toUpdate = mutableListOf<MapEntry>()
        items.forEach { entry ->
            val talnolorItem = entry.data
            if (talnolorItem.origin is Connection) {
                // Compares zoom bands. Levels 10 and 14 put a build zoom of 12 and a new zoom of
                // 13.9 in band 1, but 15 gives -1, so the entry updates.
                val zoomCurrent = MapData.zoomLevels.indexOfFirst { level -> level > entry.item.zoomLevelOfGeneration }
                val zoomTest = MapData.zoomLevels.indexOfFirst { level -> level > zoom.toInt() }
                if (zoomCurrent != zoomTest) {
                    toUpdate.add(entry)
                    return@forEach
                }
            }
            if (talnolorItem.origin is Journey) {
                if (entry.item.isShowingStopovers != showDetails) {
                    toUpdate.add(entry)
                    return@forEach
                }
            }
        }

        val context2 = context
        toUpdate.forEach { source ->
            mapViewModel.updateMapItem(source.data.origin) { data ->
                data.updateLevel(context2, zoom, showDetails)
            }
        }
    }
}
