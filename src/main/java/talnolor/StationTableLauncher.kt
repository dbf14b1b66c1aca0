package talnolor

import de.talnolor.app.menu.navigationactions.StationTable
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams

/**
 * Opens the station table for a request (a departure shortcut): its request screen filled in with it, and with
 * [search] its board at once.
 */
object StationTableLauncher {
    @JvmStatic
    fun show(
        navigation: NavigationStackManager,
        params: TalnolorStationTableRequestParams,
        search: Boolean,
        disableTrm: Boolean,
        offlineOnly: Boolean,
    ) {
        StationTableRequest.set(params)
        navigation.replaceStack(StationTable)
        if (search) {
            StopActionHandler.open(navigation, null, params, disableTrm, offlineOnly)
        }
    }
}
