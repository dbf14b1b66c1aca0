package talnolor

import de.talnolor.data.Location

/*
 * Joins (current position): the reverse lookups under the names CurrentPositionResolver calls them by.
 */

/** A reverse lookup of a point without the HCI server ([LegacyReverseRequest]). */
typealias LegacyReverseLocationRequest = LegacyReverseRequest

/** Looks the place at the request's point up on the HCI server; without an answer, the point itself. */
suspend fun ReverseLocationLookup(request: ReverseLocationRequest): Location =
    request.execute() ?: GeoRequestBase.createFallbackLocation(request.appContext, request.point, request.requestType)

/** The lookup without the HCI server ([LegacyReverseLookup]). */
fun LegacyReverseLocationLookup(request: LegacyReverseRequest): Location = request.execute()
