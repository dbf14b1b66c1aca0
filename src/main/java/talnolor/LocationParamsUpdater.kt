package talnolor

import android.content.Context
import de.talnolor.data.Location
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.proxy.location.INeedStation

/**
 * Puts a location a search returned into the connection request of [holder], at the place its result id names: 100 the
 * start, 200 the target, 300 plus n the via n and 400 plus n the anti-via n (another id changes nothing). The
 * [stationListener], if any, is handed the location with its result id afterwards.
 */
class LocationParamsUpdater(
    private val context: Context,
    private val holder: RequestParamsHolder<TalnolorConnectionRequestParams>,
    private val stationListener: INeedStation?,
) {
    fun applyLocation(location: Location?, resultId: Int) {
        val params = holder.copy
        when (resultId) {
            100 -> params.startLocation = location
            200 -> params.targetLocation = location
            in 300 until 300 + params.viaCount -> params.setVia(resultId - 300, location)
            in 400 until 400 + params.antiViaCount -> params.setAntiVia(resultId - 400, location)
            else -> return
        }
        holder.setParams(params)
        if (location != null) stationListener?.setStation(location, resultId)
    }
}
