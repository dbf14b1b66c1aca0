package talnolor

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope

import de.talnolor.data.Connection

import kotlinx.coroutines.launch

class ConnectionTariffLiveData(
    private val connection: Connection,
    context: Context,
    lifecycleOwner: LifecycleOwner
) : TariffLiveDataBase(context, lifecycleOwner, connection.tariff) {

    /**
     * Starts from the tariff the connection already has, before any reload.
     */
    private val liveData = ValueLiveData(TariffResults.create(context, connection.tariff, false, connection))

    override fun getLiveData(): LiveData<Any?> {
        return liveData
    }

    override fun load() {
        val tariff = connection.tariff
        // Without the reload flag, loading goes straight to the base class.
        if (tariff != null && tariff.reloadTariffs) {
            // Tied to the owner's lifecycle, so the refresh is cancelled when the owner is
            // destroyed.
            lifecycleOwner.lifecycleScope.launch {
                loadingState.value = true
                val dataSource = ConnectionRequestSource(context)
                val result = dataSource.refreshConnection(connection)
                // A failed refresh keeps the old tariff, and the base load still runs.
                result.getOrNull()?.also {
                    connection.tariff = it.tariff
                }
                super.load()
            }
        } else {
            super.load()
        }
    }
}
