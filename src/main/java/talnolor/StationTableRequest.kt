/*
 * Keeps the station-table request parameters in map storage, restoring them on first use and
 * writing them back when applied. Reads go through `params` and writes go through `modify`.
 * `onParamsUpdated` forces the depart flag onto a mode the configuration allows. `applyParams`
 * serializes either everything or with flags 1024, depending on the persistence setting. `init`
 * rebuilds the start parameters from the stored string and that same setting.
 */
package talnolor

import de.talnolor.data.MyCalendar
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.proxy.datetime.DateTimeData
import de.talnolor.proxy.departure.DepartureData

object StationTableRequest : AbstractMapParams<TalnolorStationTableRequestParams>(TalnolorStationTableRequestParams(),
    { TalnolorStationTableRequestParams(it) }, "AbfahrtRequest"), DepartureData, DateTimeData {

    // The favorite flag is held as the depart flag, so `setFavorite(true)` selects departures.
    override fun setFavorite(departure: Boolean) {
        modify { setDepart(departure) }
    }

    override fun isFavorite(): Boolean {
        return params.isDepart
    }

    override var date: MyCalendar?
        get() {
        // Each read wraps the stored date in a new `MyCalendar`, and a missing date stays null.
        val calendar = params.date
        return if (calendar != null) MyCalendar(calendar) else null
    }
        set(calendar) {
        modify { date = calendar }
    }

    // Falls back to the other mode when the current one is not allowed by the configuration
    override fun onParamsUpdated(value: TalnolorStationTableRequestParams) {
        if (value.isDepart && !mainConfig.isModeAllowed("DEPARTURE")) {
            value.setDepart(false)
        } else if (!value.isDepart && !mainConfig.isModeAllowed("ARRIVAL")) {
            value.setDepart(true)
        }
    }

    override fun applyParams(rp: TalnolorStationTableRequestParams) {
        // Only "ALL" stores the full serialization; any other value, including the default "OFF",
        // uses `serializeWithFlags(1024)`.
        val serialized = if (mainConfig.getString("STATIONTABLE_REQUEST_OPTIONS_PERSIST", "OFF") == "ALL") {
            rp.serialize()
        } else {
            rp.serializeWithFlags(1024)
        }

        // Throws if serialization returned null.
        mapStorage.put(paramsKey, serialized!!)
    }

    init {
        val savedString = mapStorage.get(paramsKey)
        val savedParams = savedString?.let { TalnolorRequestParams.deserializeAs(TalnolorStationTableRequestParams::class.java, it) }
        val persistedString = mainConfig.getString("STATIONTABLE_REQUEST_OPTIONS_PERSIST", "OFF")
        // Saved parameters are reused whole only for "ALL" or "WITHOUT_DIRECTION".
        var persistedParams = if (persistedString == "ALL" || persistedString == "WITHOUT_DIRECTION") {
            savedParams
        } else {
            null
        }

        if (persistedParams == null) {
            persistedParams = TalnolorStationTableRequestParams()
        }

        // When fresh defaults were created instead, the start location and date are still copied
        // from the saved parameters.
        if (savedParams != null && savedParams !== persistedParams) {
            persistedParams.startLocation = savedParams.startLocation
            persistedParams.date = savedParams.date
        }

        // Departure mode is set on every load, whatever was saved.
        persistedParams.setDepart(true)

        // With the default true, any restored date is dropped.
        if (mainConfig.getBoolean("REQUEST_NOW_SETS_NOW_MODE", true)) {
            persistedParams.date = null
        }
        params = persistedParams
    }
}
