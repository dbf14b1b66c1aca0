package de.talnolor.data.request.location

import de.talnolor.hci.model.LocInput
import de.talnolor.hci.model.LocMatchDataSource
import de.talnolor.hci.model.LocMatchRequest
import de.talnolor.hci.model.LocSearchRequest
import de.talnolor.hci.model.Location2
import de.talnolor.hci.model.PoolSubType

/*
 * Joins for HciLocationRepository, which uses other names for the location requests: each
 * name stands here for the app's class, field or function. Its location handler is joined in
 * talnolor/LocationRequestBuilderJoins.kt.
 */

/** The location's pool sub type (the app's HCILocation holds it as type). */
var Location2.poolSubType: PoolSubType
    get() = type
    set(value) {
        type = value
    }

/** Leaves POIs out of a search: the app's request asks for them with pois. */
var LocSearchRequest.suppressPois: Boolean
    get() = !pois
    set(value) {
        pois = !value
    }

/** Leaves stations out of a search: the app's request asks for them with stops. */
var LocSearchRequest.suppressStops: Boolean
    get() = !stops
    set(value) {
        stops = !value
    }

/**
 * Leaving addresses out: the app's search request has no such field (it names the kinds it asks for: stops,
 * pois), so the flag is not sent; reading it gives false.
 */
var LocSearchRequest.suppressAddresses: Boolean
    get() = false
    @Suppress("UNUSED_PARAMETER")
    set(value) {
    }

/** Wildcard matching of the query: the app's search request has no such field, so the flag is not sent. */
var LocSearchRequest.smartWildcards: Boolean
    get() = false
    @Suppress("UNUSED_PARAMETER")
    set(value) {
    }

/**
 * A location match as HciLocationRepository builds it, with its own flags (minQuality, useregion, doMatch,
 * matchWeak): the app's match request has none of them, so they are not sent; the request's flags keep their
 * defaults (no equivalent names, no category representative, products, no real meta replacement).
 */
@Suppress("UNUSED_PARAMETER")
fun LocMatchRequest(
    input: LocInput,
    cntry: String?,
    dts: LocMatchDataSource,
    minQuality: Boolean,
    useregion: Boolean,
    doMatch: Boolean,
    matchWeak: Boolean
): LocMatchRequest = LocMatchRequest(input, cntry, dts, false, false, true, false)
