package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.hci.model.Coord
import de.talnolor.hci.model.FilterMode
import de.talnolor.hci.model.GeoRing
import de.talnolor.hci.model.HCIGeoRect
import de.talnolor.hci.model.HciServiceRequestFrame
import de.talnolor.hci.model.HciLocationFilterType
import de.talnolor.hci.model.LocationFilter
import de.talnolor.utils.AppUtils

/*
 * Joins for LocationRequestBuilder, which uses other names: each name stands here for
 * the app's field or function.
 */

/** The location converter LocationRequestBuilder (and JourneyRequestBuilder) call: [LocationMapper]. */
typealias HciLocationConverter = LocationMapper

/** The centre of a ring (cCrd). */
val GeoRing.center: Coord get() = cCrd

/**
 * A location filter as LocationRequestBuilder creates it: type, mode and value, and a fourth number that the
 * calls carry (2, 6 or 14, a constructor's default-argument mask). The app's
 * filter has no fourth field; the filter is built from the three values given.
 */
@Suppress("UNUSED_PARAMETER")
fun LocationFilter(type: HciLocationFilterType, mode: FilterMode?, value: String?, mask: Int): LocationFilter =
    LocationFilter(type, mode, value)

/** The server id of a location, in the getter form LocationRequestBuilder calls. */
fun Location.getRemoteId(): String? = remoteId

/**
 * The location handler: a [LocationRequestBuilder] for this app's HCI interface version, in the language of the app's
 * resources, with the authentication, configuration and client of [HciRequestFactory] (as the repository's geo
 * feature search builds its GeoRequestService).
 */
fun HciRequestFactory.createLocationHandler(context: Context): LocationRequestBuilder =
    object : LocationRequestBuilder(
        AppUtils.getHciVersion(),
        context.resources.getString(R.string.haf_config_language_key3),
        createAuthentication(),
        createConfiguration(),
        createClient(context),
        context,
        context.packageName
    ) {}

/** The handler's answer parser: its [LocationRequestBuilder.locationMapper]. */
val LocationRequestBuilder.locationParser: HciLocationMapper get() = locationMapper

/** The station request of a ring or rectangle, called on the handler (LocationRequestBuilder's static builder). */
fun LocationRequestBuilder.createLocationRequest(ring: GeoRing?, rect: HCIGeoRect?, param: TalnolorLocationRequestParams): HciServiceRequestFrame =
    LocationRequestBuilder.createLocationRequest(ring, rect, param)
