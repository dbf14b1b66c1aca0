package talnolor

import de.talnolor.app.MainConfig
import de.talnolor.app.SimpleConfig
import de.talnolor.data.request.TalnolorRequestParams

/*
 * Joins: the request stores (ConnectionRequestStore, StationTableRequest on AbstractMapParams) and their callers read the
 * request params and the configuration under other names. Each name here reads the app's member that
 * stands for it.
 */

/** The store's current params (a copy); setting them stores them as setParams does. */
@Suppress("UNCHECKED_CAST")
var <T : TalnolorRequestParams> AbstractMapParams<T>.params: TalnolorRequestParams
    get() = getParams()
    set(value) = setParams(value as T)

/** Whether the request asks for departures (false: arrivals): TalnolorRequestParams' departure flag. */
val TalnolorRequestParams.isDepart: Boolean get() = isDeparture

@JvmName("setDepartFlag")
fun TalnolorRequestParams.setDepart(departure: Boolean) {
    isDeparture = departure
}

var TalnolorRequestParams.depart: Boolean
    get() = isDeparture
    set(value) {
        isDeparture = value
    }

/** The params serialized with the given flags (see TalnolorRequestParams.serializeWithFlags). */
fun TalnolorRequestParams.serialize(flags: Int): String = serializeWithFlags(flags)

/** A configuration string with a default, as SimpleConfig.getStringWithDefault reads it. */
fun SimpleConfig.getString(key: String, defaultValue: String): String = getStringWithDefault(key, defaultValue)

/**
 * Whether the station table may show the given mode ("DEPARTURE", "ARRIVAL"): the station table tabs setting names it;
 * without that setting every mode is allowed.
 */
fun MainConfig.isModeAllowed(mode: String): Boolean =
    getString("STATION_TABLE_TABS") == null || hasStationTableTab(mode)

/** Whether requests start from the active profile's params: the connection options' profiles setting. */
fun MainConfig.isProfileRequestEnabled(): Boolean = isConnOptionsProfilesEnabled
