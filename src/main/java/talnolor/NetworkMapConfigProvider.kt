package talnolor

import android.content.Context
import androidx.lifecycle.LiveData
import de.talnolor.data.NetworkMapConfigs

/**
 * Where the network plan list reads its network map configuration (the plans' groups and maps) from: the
 * configuration [ConfigStore] keeps from the server; null while there is none.
 */
object NetworkMapConfigProvider {
    fun interface Source {
        fun getConfigs(context: Context): LiveData<NetworkMapConfigs?>
    }

    val source: Source = Source { context -> ConfigStore.getNetworkMapConfigsLiveData(context) }
}
