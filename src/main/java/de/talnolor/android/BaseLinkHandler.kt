package de.talnolor.android

import android.content.Context
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.location.HciLocationRepository
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.planner.PlannerScreen
import de.talnolor.ui.planner.screen.ConnectionDetailsScreen
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.UiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import talnolor.ConnectionRequestSource
import talnolor.MessageLevel
import talnolor.NavigationStackManager
import talnolor.StopActionHandler
import talnolor.StopEventBuilder
import talnolor.create

/**
 * Opens the screen a link into the library names, from the link's query parameters: a stop's board (`start` with
 * `input`), a trip search (its start, target and vias; `start` runs it at once), a reconstructed connection's
 * details, or a location on the map.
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

    /** The stop a board link names: the first station the search for its `input` finds. Blocks; not on the UI thread. */
    open fun resolveStation(params: Map<String, String?>): Location? {
        val input = params["input"] ?: return null
        return runCatching { firstMatch(Location(input, Location.TYP_STATION)) }.getOrNull()
    }

    /**
     * A link with `start` opens the board of its stop (now, on the tab the link names), any other the trip search
     * without given locations.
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

    /** Opens the trip search from [sid] to [zid] via [vias] (missing ones stay empty); `start` runs it at once. */
    fun dispatchWithLocations(params: HashMap<String?, String?>, sid: Location?, zid: Location?, vias: Array<Location?>?) {
        val request = TalnolorConnectionRequestParams(sid, zid, MyCalendar())
        vias?.forEachIndexed { i, via -> if (i < request.viaCount) request.setVia(i, via) }
        val launcher = PlannerScreen.PlannerScreenLauncher()
        launcher.connectionRequestParams = request
        launcher.configuration.autoStartSearch = params.containsKey("start")
        AppUtils.runOnUiThread { launcher.show(navigation, true) }
    }

    /** Reconstructs the connection [params] name (by its context or stored context) and opens its details. */
    fun handleRecon(params: TalnolorConnectionRequestParams?): Boolean {
        if (params == null) return false
        activity.lifecycleScope.launch { showConnection(activity, params) }
        return true
    }

    /** Shows the location a map link names (by `locationId`, or by `x`/`y` with a `name`) selected on the map. */
    fun handleMapLink(params: HashMap<String?, String?>): Boolean {
        val id = params["locationId"]
        val x = params["x"]?.toIntOrNull()
        val y = params["y"]?.toIntOrNull()
        if (id == null && (x == null || y == null)) return false
        activity.lifecycleScope.launch {
            val location = if (id != null) {
                withContext(Dispatchers.IO) { runCatching { firstMatch(Location.Builder().setRemoteId(id).build()) }.getOrNull() }
            } else {
                Location(params["name"].orEmpty(), 2, geoPoint = GeoPoint(y!!, x!!))
            }
            if (location != null) {
                // the mobility map, as its menu action makes it
                val screen = MapScreen.create("mobilitymap", true, 0)
                MapViewModel.forScreen(activity, screen).selectLocation(location, true)
                navigation.changeView(screen, 0)
            }
        }
        return true
    }

    /** The work of a short link opened in [context]: the connection stored under [key] is reconstructed and shown. */
    fun fetchByIdBlock(context: Context, key: String): suspend CoroutineScope.() -> Unit = {
        showConnection(context, TalnolorConnectionRequestParams.fromContext(key))
    }

    private suspend fun showConnection(context: Context, params: TalnolorConnectionRequestParams) {
        val result = withContext(Dispatchers.IO) { ConnectionRequestSource(context).searchConnections(params, false, null) }
        withContext(Dispatchers.Main) {
            result.onSuccess { navigation.changeView(ConnectionDetailsScreen().apply { currentConnection = it }, 0) }
                .onFailure { UiUtils.showToast(context, ErrorMessageFormatter.formatErrorForOutput(context, it)) }
        }
    }

    /** The first location the location search finds for [location]; blocks. */
    private fun firstMatch(location: Location): Location? {
        val requestParams = TalnolorLocationRequestParams()
        requestParams.setLocation(location)
        return HciLocationRepository(activity.applicationContext).searchBlocking(requestParams).firstOrNull()
    }
}
