/*
 * Resolves a geo point to a single location by running a one-result search seeded with a
 * placeholder location carrying the fallback name and the point. A found result is marked as
 * current position when the request type is 98, and if the search only echoes the placeholder name
 * back, its description becomes the formatted coordinates. With no result, a fallback location is
 * built for the point instead.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Looks up the location at the requested point. If the search finds nothing,
 * a fallback location for the point is returned instead.
 */
suspend fun CoroutineScope.reverseLocationLookup(request: GeoRequestBase): Location? {
    val params = TalnolorLocationRequestParams().apply {
        location = Location(
            name = request.appContext.getString(R.string.haf_rmv_reverse_lookup_fallback_name),
            type = 4,
            geoPoint = request.point,
            accuracyInMeters = request.optionalId,
        )
        maxLocations = 1
    }

    // Throws if the calling scope was cancelled while the parameters were built, so no search is
    // started for a cancelled request.
    ensureActive()

    val isCurrentPosition = request.requestType == 98
    val talnolorDataProvider = TalnolorDataProvider.getInstance(request.appContext)

    // A failed search is treated like an empty one and leads to the fallback location.
    val result = talnolorDataProvider.search(params).getOrNull()
    val firstResult = result?.firstOrNull()

    return when {
        firstResult != null -> {
            val resultBuilder = Location.Builder(firstResult).apply {
                setWasCurrentPosition(isCurrentPosition)

                if (isCurrentPosition) {
                    // Only current-position lookups carry the request's optionalId over as the
                    // result's accuracy.
                    setAccuracyInMeters(request.optionalId)
                }

                if (firstResult.name == params.location.name) {
                    setName(request.appContext.getString(R.string.haf_rmv_reverse_lookup_fallback_name))
                    firstResult.geoPoint?.let { setDescription(it.formatCoordinates()) }
                }
            }

            resultBuilder.build()
        }

        else -> GeoRequestBase.createFallbackLocation(request.appContext, request.point, request.requestType)
    }
}
