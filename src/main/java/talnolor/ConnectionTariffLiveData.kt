/*
 * Supplies the tariff list and variant filter for one connection, both built at construction from
 * the tariff already stored on it. If that tariff asks for reloading, loadTariffFilterConfig
 * refreshes the connection in a coroutine tied to the lifecycle owner. It then stores the new
 * tariff, republishes the list and only after that runs the base load. Otherwise the base load
 * runs at once.
 */
package talnolor

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope

import de.talnolor.data.Connection
import de.talnolor.data.TariffVariant
import de.talnolor.tariff.TariffList

import kotlinx.coroutines.launch

class ConnectionTariffLiveData(
    private val connection: Connection,
    context: Context,
    lifecycleOwner: LifecycleOwner
) : TariffViewModelBase(context, lifecycleOwner) {

    private val liveData = ValueLiveData<TariffList?>(TariffLinks.buildTariffResult(context, connection.tariff, false, connection))

    override val tariffData: LiveData<TariffList?>
        get() = liveData

    override val filterStatus: LiveData<List<TariffVariant>?> = ValueLiveData(connection.tariff?.variantList)

    override fun loadTariffFilterConfig() {
        val tariff = connection.tariff
        if (tariff != null && tariff.reloadTariffs) {
            lifecycleOwner.lifecycleScope.launch {
                filterEnabledState.value = true
                val dataSource = ConnectionRequestSource(context)
                val result = dataSource.refreshConnection(connection)
                // On a failed refresh getOrNull yields null, so the old tariff and list stay, but
                // the base load below still runs.
                result.getOrNull()?.also {
                    connection.tariff = it.tariff
                    liveData.value = TariffLinks.buildTariffResult(context, it.tariff, false, connection)
                }
                super.loadTariffFilterConfig()
            }
        } else {
            super.loadTariffFilterConfig()
        }
    }
}
