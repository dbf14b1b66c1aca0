package talnolor

import androidx.fragment.app.Fragment
import de.talnolor.app.MainConfig
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.data.Location
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.proxy.location.INeedStation
import de.talnolor.utils.CurrentPositionResolver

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

    /**
     * Gets the device's position when the current position (type 98) is set as the station while
     * REQUEST_RESOLVE_CURRENT_POS_INSTANTLY is on (its default); used once. The position is resolved off the main
     * thread and handed to it with the same result id (null when none was found).
     */
    var callback: INeedStation? = null

    override fun setStation(location: Location?, resultId: Int) {
        location ?: return
        val requestParams = params() as? TalnolorStationTableRequestParams ?: return
        if (resultId == DIRECTION) {
            requestParams.possibleDestinations = arrayOf(location)
        } else {
            requestParams.startLocation = location
        }
        update(requestParams)
        val positionCallback = callback
        if (location.type == 98 && positionCallback != null &&
            MainConfig.getInstance().getBoolean("REQUEST_RESOLVE_CURRENT_POS_INSTANTLY", true)
        ) {
            callback = null
            CurrentPositionResolver(
                fragment.requireActivity(),
                (fragment as BaseFragment2).getPermissionsRequest()!!,
                null,
                positionCallback,
                resultId
            ).startOnNewThread()
        }
    }

    companion object {
        /** The result id of a location chosen as the direction. */
        const val DIRECTION = 700
    }
}
