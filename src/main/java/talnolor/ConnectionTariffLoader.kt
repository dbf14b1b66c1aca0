package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.data.Connection
import de.talnolor.data.TariffVariant
import de.talnolor.tariff.TariffList

/** The tariffs of a [connection]: its tariff data as a [TariffList], with the sections resolved on the connection. */
class ConnectionTariffLoader(
    connection: Connection,
    context: Context,
    lifecycleOwner: LifecycleOwner,
) : TariffViewModelBase(context, lifecycleOwner) {
    override val tariffData: LiveData<TariffList?> =
        MutableLiveData(TariffLinks.buildTariffResult(context, connection.tariff, false, connection))
    override val filterStatus: LiveData<List<TariffVariant>?> = MutableLiveData(connection.tariff?.variantList)
}
