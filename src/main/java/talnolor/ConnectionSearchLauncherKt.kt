package talnolor

import de.talnolor.app.AppState
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.MainConfig
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.planner.PlannerScreen

/**
 * Starts a connection search.
 *
 * @param navigation The navigation stack.
 * @param params The connection request params.
 * @param departure The search mode: unless `2`, the date is taken from the stored request params; `3` turns the departure flag off.
 */
fun startConnectionSearch(navigation: TalnolorViewNavigation, params: TalnolorConnectionRequestParams, departure: Int) {
    // Reassigned below when request options are not stored directly.
    var params = params
    // Mode 2 keeps the caller's date and direction; otherwise both are copied from the stored
    // params onto the caller's object.
    if (departure != 2) {
        val existingParams = ConnectionRequestStore.getCurrentParams()
        params.date = existingParams.date
        params.depart = existingParams.depart
    }

    val finalParams = params
    // Only mode 3 searches by arrival.
    val isDeparture = departure != 3
    val offlineMode = AppState.getInstance().isOfflineMode
    val currentFragment = navigation.mainContent
    val storeDirectly = MainConfig.instance.getBoolean("HISTORY_STORE_REQUEST_OPTIONS", true)
    // With direct storing off, an open planner keeps its stored options and takes over only start,
    // target and vias.
    if (!storeDirectly && currentFragment is PlannerScreen) {
        val fromStore = ConnectionRequestStore.getCurrentParams()
        fromStore.setStartLocation(finalParams.getStartLocation())
        fromStore.setTargetLocation(finalParams.getTargetLocation())
        fromStore.setVias(finalParams.getVias())
        params = fromStore
    }
    ConnectionRequestStore.setParams(params)
    val launcher = PlannerScreen.PlannerScreenLauncher()
    ConnectionRequestStore.setParams(params.apply { setDepart(isDeparture) })
    launcher.configuration.offline = offlineMode

    // An open planner is reconfigured in place instead of opening another screen.
    if (currentFragment is PlannerScreen) {
        currentFragment.applyConfiguration(launcher.configuration)
    } else {
        launcher.show(navigation, false)
    }
}
