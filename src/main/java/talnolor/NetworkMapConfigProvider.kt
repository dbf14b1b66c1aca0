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

    /**
     * The stored configuration is read on the first call only; later calls return the same live data, which
     * [ConfigStore] updates (asking it again while it holds null would post null again and wake its observers).
     */
    val source: Source = object : Source {
        private var configs: LiveData<NetworkMapConfigs?>? = null

        @Synchronized
        override fun getConfigs(context: Context): LiveData<NetworkMapConfigs?> =
            configs ?: ConfigStore.getNetworkMapConfigsLiveData(context.applicationContext).also { configs = it }
    }
}
