package talnolor

import android.content.Context
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.talnolor.data.Connection
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/** The connection (with its request) whose tariff info boxes [TariffInfoBoxGroupScreen] shows. */
class TariffInfoBoxGroupViewModel : ViewModel() {
    val state = MutableLiveData<Pair<Connection, TalnolorConnectionRequestParams?>>()

    /**
     * Reloads the connection (from its reconstruction key) for its tariffs; a reloaded tariff replaces the
     * connection's and is shown. A failed reload keeps the tariff the connection has.
     */
    suspend fun reloadTariffs(context: Context, connection: Connection, requestParams: TalnolorConnectionRequestParams?) {
        ConnectionRequestSource(context).refreshConnection(connection).onSuccess { reloaded ->
            connection.tariff = reloaded.tariff
            state.postValue(Pair(connection, requestParams))
        }
    }
}
