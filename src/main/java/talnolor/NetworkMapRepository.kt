package talnolor

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import de.talnolor.data.NetworkMapConfigs
import de.talnolor.data.json.JsonUtils
import de.talnolor.data.request.information.TalnolorServerInfoRequestParams

/**
 * The network maps (plans) the journey-planner server offers: asked for with its server information and kept in
 * [ConfigStore]'s network map configuration, which [networkMaps] follows. [loadingState] is true while [loadPlans]
 * asks the server.
 */
object NetworkMapRepository {

    private val context: Context get() = AppConfig.getInstance().context.applicationContext

    private val loading = MutableLiveData(false)

    val loadingState: LiveData<Boolean> = loading

    /** The stored network maps, in the server's order. */
    val networkMaps: LiveData<List<NetworkMap>> by lazy {
        val appContext = context
        ConfigStore.getNetworkMapConfigsLiveData(appContext).map { configs ->
            configs?.networkMaps.orEmpty().map { NetworkMap.fromNetworkMap(appContext, it) }
        }
    }

    /** Asks the server for its network maps and stores them; a failed request keeps the maps stored before. */
    suspend fun loadPlans(): Result<Unit> {
        loading.postValue(true)
        try {
            val params = TalnolorServerInfoRequestParams().apply { isWithCoordinates = true }
            return ServerInfoService.fetch(context, params)
        } finally {
            loading.postValue(false)
        }
    }

    /**
     * The stored network maps of [group] (every group when null) that carry [tag] (any maps when null), e.g. the
     * maps tagged with a station's number.
     */
    fun filterNetworkMaps(context: Context, group: String?, tag: String?): List<NetworkMap> {
        val configs = ConfigStore.getNetworkMapConfigsLiveData(context).value
            ?: JsonUtils.readJsonClass(context, NetworkMapConfigs::class.java, "networkmap_config.json") as NetworkMapConfigs?
            ?: return emptyList()
        return configs.networkMaps
            .filter { (group == null || it.group == group) && (tag == null || it.tags.orEmpty().contains(tag)) }
            .map { NetworkMap.fromNetworkMap(context, it) }
    }

    /** [filterNetworkMaps] as a list the caller may change. */
    fun getMaps(context: Context, group: String?, tag: String?): MutableList<NetworkMap> =
        filterNetworkMaps(context, group, tag).toMutableList()
}
