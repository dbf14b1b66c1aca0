/*
 * Adds each given tile URL provider as a layer on the screen's map component; no layer is added
 * while getMapComponent returns null.
 */
package talnolor

import de.talnolor.map.screen.MapScreen
import de.talnolor.maps.TileUrlProvider
import kotlin.jvm.internal.Lambda

class TileProviderAdder(private val screen: MapScreen) :
    Lambda<Unit>(1), (Set<TileUrlProvider>) -> Unit {
    override fun invoke(providers: Set<TileUrlProvider>) {
        for (provider in providers) {
            screen.getMapComponent()?.addLayer(provider)
        }
    }
}
