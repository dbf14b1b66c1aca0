/*
 * Runs a reverse location lookup around a coordinate, choosing one of two lookup classes by a
 * boolean config flag and returning that lookup's execute result.
 */
package talnolor

import android.content.Context
import de.talnolor.app.MainConfig
import de.talnolor.data.GeoPoint
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

suspend fun locationReverseLookupJob(context: Context, coord: GeoPoint, maxDist: Int, filter: Int?) =
    if(MainConfig.getInstance().getBoolean("LOCATION_REVERSE_LOOKUP_USE_HCI", true)) {
        val hciLookup = HciLocationLookup(maxDist, context, coord, filter)
        // Only execute runs on Dispatchers.IO, while construction stays on the caller's
        // dispatcher.
        withContext(Dispatchers.IO) { hciLookup.execute() }
    } else {
        val legacyLookup = LegacyLocationLookup(maxDist, context, coord, filter)
        withContext(Dispatchers.IO) { legacyLookup.execute() }
    }
