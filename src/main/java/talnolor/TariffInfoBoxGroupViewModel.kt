package talnolor

import android.content.Context
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.talnolor.data.Connection
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.tariff.TalnolorTariffRequestParams

/** The connection (with its request) whose tariff info boxes [TariffInfoBoxGroupScreen] shows. */
class TariffInfoBoxGroupViewModel : ViewModel() {
    val state = MutableLiveData<Pair<Connection, TalnolorConnectionRequestParams?>>()

    /**
     * Asks for the connection's tariffs again (from its first to its last stop at its date); a found tariff replaces
     * the connection's and is shown. A failed search keeps the tariff the connection has.
     */
    suspend fun reloadTariffs(context: Context, connection: Connection, requestParams: TalnolorConnectionRequestParams?) {
        val params = TalnolorTariffRequestParams(
            connection.departureStop.location, connection.arrivalStop.location, connection.date, null
        )
        TariffSearchContext(null).requestTariff(context, params).onSuccess { tariff ->
            connection.tariff = tariff
            state.postValue(Pair(connection, requestParams))
        }
    }
}
