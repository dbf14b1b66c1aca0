/*
 * Builds an HCI one-field search request from a query and an optional position. The query goes
 * into the request and maxLoc is set to 2. A given location becomes a coordinate that carries the
 * search radius. The inherited createRequest then wraps everything for the ONE_FIELD_SEARCH
 * method.
 */
package talnolor

import de.talnolor.data.GeoPoint
import de.talnolor.hci.model.Coord
import de.talnolor.hci.model.HCIRequest
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.OneFieldSearchRequest
import de.talnolor.utils.HciInterfaceAuthentication
import de.talnolor.utils.HciInterfaceClient
import de.talnolor.utils.HciInterfaceConfiguration

internal class HciOneFieldSearchClient(
    aid: String?,
    checksumSalt: String?,
    auth: HciInterfaceAuthentication?,
    config: HciInterfaceConfiguration?,
    hciInterfaceClient: HciInterfaceClient?,
) : HciRequestBuilder(aid, checksumSalt, auth, config, hciInterfaceClient)
{
    fun searchOneField(query: String?, location: GeoPoint?, radius: Int?): HCIRequest
    {
        // A null query is rejected before any request is built.
        if (query == null) {
            throw IllegalArgumentException("parameter may not be null")
        }
        val locationsRequest = OneFieldSearchRequest(query)
        locationsRequest.maxLoc = 2
        if (location != null) {
            // Longitude comes first, then latitude, both as E6 integers (52.5 degrees becomes
            // 52500000); the third value is 0.
            val coord = Coord(
                location.getLongitudeE6(),
                location.getLatitudeE6(),
                0,
            )
            // The radius is only sent with a location, and may itself be null; without a location
            // neither position nor radius is set.
            coord.r = radius
            locationsRequest.pos = coord
        }
        return createRequest(locationsRequest, HCIServiceMethod.ONE_FIELD_SEARCH)
    }
}
