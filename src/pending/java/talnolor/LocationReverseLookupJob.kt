package talnolor

import android.content.Context
import de.talnolor.app.MainConfig
import de.talnolor.data.GeoPoint
import kotlinx.coroutines.withContext

suspend fun locationReverseLookupJob(context: Context, coord: GeoPoint, maxDist: Int, filter: Int?) =
    if(MainConfig.getInstance().getBoolean("LOCATION_REVERSE_LOOKUP_USE_HCI", true)) {
        val hciLookup = HciLocationLookup(maxDist, context, coord, filter)
        withContext(nj1.b()) { hciLookup.execute() }
    } else {
        val legacyLookup = LegacyLocationLookup(maxDist, context, coord, filter)
        withContext(nj1.b()) { legacyLookup.execute() }
    }
