/*
 * Supplies the current connection request parameters on demand by reading the owner fragment's
 * view model live data, giving null when nothing is loaded yet.
 */
package talnolor

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

class ConnectionParamsProvider(private val owner: ConnectionOverviewMapFragment) : Function0<TalnolorConnectionRequestParams?> {

    override fun invoke(): TalnolorConnectionRequestParams? {
        return owner.viewModel.requestParamsLive.value?.data
    }
}
