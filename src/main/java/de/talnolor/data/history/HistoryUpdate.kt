/*
 * Pushes revalidated location data into the location history, the connection request history and
 * the current connection and station table request parameters. Callers pass RevitalisedLocation
 * results, which buildRevitalizationMap turns into a key-to-location map where null marks a broken
 * entry. applyRevitalizedLocationMap then hands that map to each store's revitalizer.
 * getAllLocationForRevitalization gathers locations from the same four sources, so their loaded
 * results can be fed back through these methods. The isForceLocationUpdate flag is shared state
 * read inside buildRevitalizationMap.
 */
package de.talnolor.data.history

import android.content.Context
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.Location
import de.talnolor.data.RevitalisedLocation
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.utils.ConnectionRequestParamsRevitalizer
import de.talnolor.utils.StationTableRequestParamsRevitalizer
import talnolor.ConnectionRequestStore
import talnolor.LoadLocationsCoroutine
import talnolor.StationTableRequest
import kotlinx.coroutines.runBlocking

object HistoryUpdate {
    /**
     * When true, buildRevitalizationMap also keeps locations whose state is neither BROKEN nor
     * UPDATE; the synchronized accessors let the flag be set from another thread.
     */
    @JvmStatic
    var isForceLocationUpdate: Boolean = false
        @Synchronized
        get
        @Synchronized
        set

    /**
     * Updates all history first, without autoReplace, and then the given params. If the params
     * cannot be revitalized and a context is given, their locations are reloaded with a blocking
     * call. The method then runs once more with a null context, which stops further retries, so a
     * second null result returns null.
     */
    @JvmStatic
    fun applyRevitalizedConnectionRequestParams(revitalisedLocations: List<RevitalisedLocation>, params: TalnolorConnectionRequestParams?, nullabilityHelperContext: Context?): TalnolorConnectionRequestParams? {
        val revitalizationMap = buildRevitalizationMap(revitalisedLocations)
        applyRevitalizedLocationMap(revitalizationMap, false)
        val newParams = ConnectionRequestParamsRevitalizer.applyRevitalizedLocations(params, revitalizationMap, false)
        return when {
            newParams != null                  -> newParams
            nullabilityHelperContext != null   -> HashMap<String, Location>().also { ConnectionRequestParamsRevitalizer.extractLocations(params, it) }.let {
                applyRevitalizedConnectionRequestParams(runBlocking(block = LoadLocationsCoroutine(nullabilityHelperContext, it, null)), params, null)
            }
            else                               -> null
        }
    }

    @JvmStatic
    fun applyRevitalizedStationTableRequestParams(revitalisedLocations: List<RevitalisedLocation>, params: TalnolorStationTableRequestParams?): TalnolorStationTableRequestParams? {
        val revitalizationMap = buildRevitalizationMap(revitalisedLocations)
        applyRevitalizedLocationMap(revitalizationMap, false)
        return StationTableRequestParamsRevitalizer.INSTANCE.applyRevitalizedLocations(params, revitalizationMap, false)
    }

    @JvmStatic
    fun applyRevitalizedLocations(revitalisedLocations: List<RevitalisedLocation>, autoReplace: Boolean) {
        applyRevitalizedLocationMap(buildRevitalizationMap(revitalisedLocations), autoReplace)
    }

    @JvmStatic
    fun applyRevitalizedLocationMap(revitalizationMap: HashMap<String, Location?>, autoReplace: Boolean) {
        History.getLocationHistoryRepository().applyRevitalizedLocations(SmartLocationRevitalizer(), revitalizationMap, autoReplace)
        History.getConnectionRequestHistory().applyRevitalizedLocations(ConnectionRequestParamsRevitalizer, revitalizationMap, autoReplace)

        // Current connection request: reset when broken, store when changed
        val connectionParams = ConnectionRequestStore.currentParams()
        val newConnectionParams = ConnectionRequestParamsRevitalizer.applyRevitalizedLocations(connectionParams, revitalizationMap, autoReplace)
        if (newConnectionParams == null) {
            ConnectionRequestStore.paramsStore.set(TalnolorConnectionRequestParams(null, null, null))
        } else if (connectionParams !== newConnectionParams) {
            ConnectionRequestStore.paramsStore.set(newConnectionParams)
        }

        // Current station table request: reset when broken, store when changed
        val stationTableStore = StationTableRequest.paramsStore
        val stationTableParams = stationTableStore.get()
        val newStationTableParams = StationTableRequestParamsRevitalizer.INSTANCE.applyRevitalizedLocations(stationTableParams, revitalizationMap, autoReplace)
        if (newStationTableParams == null) {
            stationTableStore.set(TalnolorStationTableRequestParams())
        } else if (stationTableParams !== newStationTableParams) {
            stationTableStore.set(newStationTableParams)
        }
    }

    /**
     * Collects from the same four sources that applyRevitalizedLocationMap updates; putAll lets
     * connection history entries replace location history entries that have the same key.
     */
    @JvmStatic
    fun getAllLocationForRevitalization(): Map<String, Location> {
        val revitalizationMap = HashMap(History.getLocationHistoryRepository().extractLocations(SmartLocationRevitalizer()))
        revitalizationMap.putAll(History.getConnectionRequestHistory().extractLocations(ConnectionRequestParamsRevitalizer))
        ConnectionRequestParamsRevitalizer.extractLocations(ConnectionRequestStore.currentParams(), revitalizationMap)
        StationTableRequestParamsRevitalizer.INSTANCE.extractLocations(StationTableRequest.paramsStore.get(), revitalizationMap)
        return revitalizationMap
    }

    /**
     * Returns the location unchanged when it is not in the location history or when loading yields
     * nothing. Otherwise the loaded results are applied everywhere and the history is queried
     * again. The query uses the original location when keepOriginal is set, else the first loaded
     * result. The stored location is returned, or null when that lookup misses or the first result
     * has no location.
     */
    @JvmStatic
    fun revitalizeLocation(location: Location, context: Context, keepOriginal: Boolean): Location? {
        val locationHistory = History.getLocationHistory()
        if (locationHistory.getItem(SmartLocation(location)) == null) {
            return location
        }
        val revitalisedLocations = runBlocking(block = LoadLocationsCoroutine(context, hashMapOf(location.createKey() to location), null))
        if (revitalisedLocations.isEmpty()) {
            return location
        }
        applyRevitalizedLocations(revitalisedLocations, false)

        val key = if (keepOriginal) location else revitalisedLocations[0].location
        return key?.let { locationHistory.getItem(SmartLocation(it)) }?.data?.location
    }

    /**
     * Entries are folded in list order, so a later entry with the same key wins. BROKEN is tested
     * first and maps to null even with the force flag set. Other states are dropped unless the
     * flag is set. Example: A BROKEN, B UPDATE and C in another state give {A=null, B=B's
     * location}, plus C when the flag is true.
     */
    @JvmStatic
    fun buildRevitalizationMap(revitalisedLocations: List<RevitalisedLocation>): HashMap<String, Location?> {
        return revitalisedLocations.fold(HashMap()) { hashMap, rl ->
            when {
                rl.state == TalnolorDataTypes.RevitalisationState.BROKEN                           -> hashMap[rl.key] = null
                rl.state == TalnolorDataTypes.RevitalisationState.UPDATE || isForceLocationUpdate  -> hashMap[rl.key] = rl.location
            }
            hashMap
        }
    }
}
