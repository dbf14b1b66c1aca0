/*
 * Holds stateless factory functions that hand out a default config, platform services, resource
 * and LiveData holders. The object has no fields, so the functions can be called in any order and
 * share nothing between calls.
 */
package talnolor

import android.content.Context
import android.os.Build
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.miravex.rmv30.data.models.ConnectionInfo
import androidx.core.app.NotificationManagerCompat
import androidx.work.WorkManager

object AppEnvironment {
    fun getDefaultSettings(): AppConfig {
        return AppConfig.DEFAULT
    }

    fun getDeviceInfo(): String {
        val model = Build.MODEL
        val androidVersion = Build.VERSION.RELEASE
        val sdkVersion: Int = Build.VERSION.SDK_INT
        // Joins model, release and API level, so release 13 at level 33 gives "<model> Android 13
        // (SDK 33)".
        return "$model Android $androidVersion (SDK $sdkVersion)"
    }

    fun createDefaultStore(): LoadingStateService {
        return LoadingOverlay()
    }

    fun getNotificationManagerCompat(context: Context): NotificationManagerCompat {
        return NotificationManagerCompat.from(context)
    }

    fun wrapInLiveData(connectionInfo: MutableLiveData<ConnectionInfo>): MutableLiveData<SearchProductsQuery> {
        val combinedLiveData = MediatorLiveData<SearchProductsQuery>()
        // Each ConnectionInfo value replaces only the connection of the last query through copy,
        // keeping its other fields. Before any query exists, it starts one from the connection
        // alone. As with any MediatorLiveData, values pass through only while the result has an
        // active observer.
        combinedLiveData.addSource(
            connectionInfo
        ) { value ->
            combinedLiveData.value = combinedLiveData.value?.copy(
                connection = value
            ) ?: SearchProductsQuery(connection = value)
        }
        return combinedLiveData
    }

    fun createResourceWrapper(context: Context): StringProvider {
        return StringProvider(
            context.getResources()
        )
    }

    fun <T> createMutableLiveData(): MutableLiveData<T> {
        return MutableLiveData<T>()
    }

    fun getWorkManager(context: Context): WorkManager {
        return WorkManager.getInstance(
            context
        )
    }

    fun createTicketSet(dTicketRepository: TicketReminderScheduler): Set<TicketReminderScheduler> {
        return setOf(dTicketRepository)
    }
}
