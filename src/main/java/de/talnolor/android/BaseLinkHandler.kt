package de.talnolor.android

import android.content.Context
import android.net.Uri
import androidx.activity.ComponentActivity
import de.talnolor.app.menu.navigationactions.MobilityMap
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.planner.PlannerScreen
import de.talnolor.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import talnolor.MessageLevel
import talnolor.NavigationStackManager
import talnolor.StopActionHandler
import talnolor.StopEventBuilder

/**
 * Opens the screen a link into the library names, from the link's query parameters: a stop's board (`start` with
 * `input` or a station), a trip search (its start, target and via, `search` to start it at once), a stored
 * connection, or the map.
 */
open class BaseLinkHandler(
    protected val activity: ComponentActivity,
    protected val navigation: NavigationStackManager,
    protected val uri: Uri,
) {
    /** The context the link's screens open in. */
    val context: Context get() = activity

    /** Handles the link; whether it was one this handler opens. */
    fun handle(): Boolean = handleUniversalLink()

    /** Opens the screen the link's parameters name. */
    open fun handleUniversalLink(): Boolean {
        dispatchLink(parseParams(uri))
        return true
    }

    /** The link's query parameters by name (the first value of each). */
    fun parseParams(uri: Uri): HashMap<String?, String?> {
        val params = HashMap<String?, String?>()
        for (name in uri.queryParameterNames) {
            params[name] = uri.getQueryParameter(name)
        }
        return params
    }

    /** The link parameter that names the tab (`DEPARTURE`, `ARRIVAL`, `INFO`) a stop's board opens on. */
    open fun getTabName(): String = "tab"

    /** The stop a board link names: by default its `input`, as a station's name. */
    open fun resolveStation(params: Map<String, String?>): Location? =
        params["input"]?.let { Location(it, Location.TYP_STATION) }

    /**
     * A link with `start` opens the board of its stop (now, on the tab the link names), any other a trip search
     * without given locations. Safe to call from any thread.
     */
    @Suppress("UNCHECKED_CAST")
    open fun dispatchLink(params: HashMap<String?, String?>) {
        if (params.containsKey("start")) {
            val station = resolveStation(params as Map<String, String?>)
            if (station != null) {
                val tab = MessageLevel.byKey[params[getTabName()]?.uppercase()] ?: MessageLevel.DEPARTURE
                val requestParams = TalnolorStationTableRequestParams(station, null, tab != MessageLevel.ARRIVAL)
                AppUtils.runOnUiThread {
                    StopActionHandler.open(navigation, StopEventBuilder(null, tab), requestParams, false, false)
                }
                return
            }
        }
        dispatchWithLocations(params, null, null, null)
    }

    /**
     * Opens the trip search from [sid] to [zid] via [vias] (missing ones stay empty), started at once when the link
     * has `search` set.
     */
    fun dispatchWithLocations(params: HashMap<String?, String?>, sid: Location?, zid: Location?, vias: Array<Location?>?) {
        val request = TalnolorConnectionRequestParams(sid, zid, MyCalendar())
        vias?.forEachIndexed { i, via -> if (i < request.viaCount) request.setVia(i, via) }
        val launcher = PlannerScreen.PlannerScreenLauncher()
        launcher.connectionRequestParams = request
        launcher.configuration.autoStartSearch = params["search"].let { it == "1" || it.toBoolean() }
        AppUtils.runOnUiThread { launcher.show(navigation, true) }
    }

    /** Opens the trip search of a stored or encoded connection and starts it; false without one. */
    fun handleRecon(params: TalnolorConnectionRequestParams?): Boolean {
        if (params == null) return false
        val launcher = PlannerScreen.PlannerScreenLauncher()
        launcher.connectionRequestParams = params
        launcher.configuration.autoStartSearch = true
        AppUtils.runOnUiThread { launcher.show(navigation, true) }
        return true
    }

    /** Opens the map. */
    fun handleMapLink(params: HashMap<String?, String?>): Boolean {
        AppUtils.runOnUiThread { navigation.showStack(MobilityMap, false) }
        return true
    }

    /** The work of a short link opened in [context]: the connection stored under [key] is searched again. */
    @Suppress("UNUSED_PARAMETER")
    fun fetchByIdBlock(context: Context, key: String): suspend CoroutineScope.() -> Unit = {
        handleRecon(TalnolorConnectionRequestParams.fromContext(key))
    }
}
