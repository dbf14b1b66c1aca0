package talnolor

import android.content.Context
import de.talnolor.data.NetworkMapConfigs

/**
 * The network maps the plan list shows: those of the network map configuration when there is one, else the maps
 * the repository holds.
 */
class NetworkMapConfigsMapper(private val context: Context) : (NetworkMapConfigs?, List<NetworkMap>?) -> List<NetworkMap>? {
    override fun invoke(configs: NetworkMapConfigs?, maps: List<NetworkMap>?): List<NetworkMap>? =
        configs?.networkMaps?.map { NetworkMap.fromNetworkMap(context, it) } ?: maps
}
