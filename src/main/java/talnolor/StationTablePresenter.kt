package talnolor

import androidx.fragment.app.Fragment
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.data.Location
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.proxy.location.INeedStation

/**
 * Puts a location chosen for a station table request into its parameters: a direction (result id [DIRECTION])
 * becomes the one destination the table is filtered to, any other result the station the table is for. The
 * parameters are read through [params] each time and handed back changed to [update]; without parameters or
 * without a location nothing changes.
 */
class StationTablePresenter(
    val fragment: Fragment,
    val navigation: TalnolorViewNavigation,
    private val params: () -> TalnolorRequestParams?,
    private val update: (TalnolorStationTableRequestParams) -> Unit,
) : INeedStation {

    override fun setStation(location: Location?, resultId: Int) {
        location ?: return
        val requestParams = params() as? TalnolorStationTableRequestParams ?: return
        if (resultId == DIRECTION) {
            requestParams.possibleDestinations = arrayOf(location)
        } else {
            requestParams.startLocation = location
        }
        update(requestParams)
    }

    companion object {
        /** The result id of a location chosen as the direction. */
        const val DIRECTION = 700
    }
}
