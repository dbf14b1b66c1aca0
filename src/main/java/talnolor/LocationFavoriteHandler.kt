/*
 * Forwards each location it receives to the favorite station proxy's setStation together with the
 * fixed value 10000.
 */
package talnolor

import de.talnolor.data.Location
import de.talnolor.proxy.location.FavoriteStationProxy

class LocationFavoriteHandler(
    private val stationProxy: FavoriteStationProxy
) : Function2<Location, Boolean, Unit> {
    override fun invoke(location: Location, isFavorite: Boolean) {
        stationProxy.setStation(location, 10000)
    }
}
