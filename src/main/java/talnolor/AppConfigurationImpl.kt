/*
 * Serves app configuration from the singleton ConfigStore. loadConfiguration returns success at
 * once when connection group mode is 1 or group configurations are already stored; otherwise it
 * calls fetchServerInfo. fetchServerInfo requests server info with platforms and turns failures
 * into errors with localized messages. The remaining methods hand the store's live data, state
 * flow, product filters and caches to callers.
 */
package talnolor

import android.content.Context

import androidx.lifecycle.LiveData

import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.config.AppConfiguration
import de.talnolor.data.MapMarkerStyles
import de.talnolor.data.request.connection.groups.ConnectionGroupConfigurations
import de.talnolor.data.request.events.EventGroupConfiguration
import de.talnolor.data.request.information.TalnolorServerInfoRequestParams

object AppConfigurationImpl : AppConfiguration {
    private val configStore = ConfigStore

    /** The store this configuration serves from, as its callers name it (ServerInfoAction, MapConfigurationLoader). */
    val repository: ConfigStore get() = configStore

    /**
     * Already-stored configurations skip the network call, so repeated calls only fetch until the
     * store holds connection group configurations.
     */
    suspend fun loadConfiguration(context: Context) = if (MainConfig.instance.connectionGroupMode == 1 || configStore.connectionGroupConfigs != null) {
        Result.success(Unit)
    } else {
        fetchServerInfo(context)
    }

    suspend fun fetchServerInfo(context: Context): Result<Unit> {
        val params = TalnolorServerInfoRequestParams().apply {
            withPlatforms = true
        }
        val result = ServerInfoService.fetch(context, params)
        // The request failure is checked first, so an unreachable server gets the "unavailable"
        // message. A successful call that still leaves connectionGroupConfigs null gets the
        // "empty" message.
        return when {
            result.isFailure -> Result.failure(Exception(context.getString(R.string.haf_error_serverinfo_unavailable)))
            configStore.connectionGroupConfigs == null -> Result.failure(Exception(context.getString(R.string.haf_error_serverinfo_empty)))
            else -> result
        }
    }

    fun observeConfigState(context: Context): LiveData<EventGroupConfiguration?> {
        return configStore.getEventGroupConfigLiveData(context)
    }

    fun getTariffInfo(): ConnectionStateFlow<MapMarkerStyles?> {
        return ConnectionStateFlow(configStore.stateFlow, null)
    }

    fun getProducts() = configStore.getProductFilters()

    /**
     * The cast turns a missing key into null, but it throws ClassCastException if the stored value
     * is present and not a String.
     */
    fun getConfigValue(key: String) = configStore.mapCache[key] as String?

    fun getConfigMap() = configStore.orderedCache

    fun setFeatureEnabled(context: Context, enabled: Boolean) {
        configStore.loadProductFilters(context, enabled)
    }

    fun getConnectionGroupConfigurations(): ConnectionGroupConfigurations? {
        return configStore.getConnectionGroupConfigurations()
    }
}
