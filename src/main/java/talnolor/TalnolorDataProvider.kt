package talnolor

import android.content.Context
import de.talnolor.data.request.location.HciLocationRepository
import de.talnolor.data.request.location.LocationRepository

/**
 * Hands out the location search (text, id and reverse lookups) under the names its callers use. The searches go to
 * the journey-planner server (HciLocationRepository): the app ships no offline kernel. Each call gives a repository
 * on the application context, so no Activity is kept.
 */
object TalnolorDataProvider {

    @JvmStatic
    fun getLocationRepository(context: Context): LocationRepository = HciLocationRepository(context.applicationContext)

    @JvmStatic
    fun getInstance(context: Context): LocationRepository = getLocationRepository(context)

    @JvmStatic
    fun get(context: Context): LocationRepository = getLocationRepository(context)

    @JvmStatic
    fun locationRepository(context: Context): LocationRepository = getLocationRepository(context)
}
