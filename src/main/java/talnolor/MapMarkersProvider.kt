package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import de.talnolor.maps.data.MapData

/**
 * What puts a map screen's markers on its map: attached, it reports the map data to add and to remove as its
 * sources change; released, it reports all it added as removed and stops.
 */
interface MapMarkersProvider {
    fun attach(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        onItemsAdded: (Set<MapData>) -> Unit,
        onItemsRemoved: (Set<MapData>) -> Unit,
    )

    fun release()
}
