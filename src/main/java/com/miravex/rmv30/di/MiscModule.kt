/*
 * Supplies app-wide helpers, platform services and two shared LiveData holders. The
 * connection-info holder is a singleton that the query provider subscribes to, so a write to
 * connection info flows into the search-products query. Both holders are singletons, which lets
 * every injection site share the same state.
 */
package com.miravex.rmv30.di

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.WorkManager
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.data.models.SearchProductsQuery
import com.miravex.rmv30.util.StringProvider
import com.miravex.rmv30.util.datetime.AppTimezone
import com.miravex.rmv30.util.datetime.AppTimezoneImpl
import com.miravex.rmv30.util.timeprovider.SystemTimeProvider
import com.miravex.rmv30.util.timeprovider.TimeProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object MiscModule {

    @Provides
    fun provideAppConfig(): AppConfig = AppConfig

    @Provides
    @Singleton
    @UserConnectionInfo
    fun provideUserConnectionInfo(): MutableLiveData<ConnectionInfo> = MutableLiveData()

    @Provides
    @Singleton
    @UserSearchProductsQuery
    fun provideSearchProductsQuery(
        @UserConnectionInfo connectionInfo: MutableLiveData<ConnectionInfo>,
    ): MutableLiveData<SearchProductsQuery> {
        val searchProductsQueryLiveData = MediatorLiveData<SearchProductsQuery>()
        // The mediator forwards updates only while it has an active observer. On the first
        // emission it builds a new query, and on later emissions copy(info) replaces the first
        // property and keeps the rest.
        searchProductsQueryLiveData.addSource(connectionInfo) { info ->
            val currentValue = searchProductsQueryLiveData.value
            searchProductsQueryLiveData.value = currentValue?.copy(info)
                ?: SearchProductsQuery(info)
        }
        // The holder is exposed as MutableLiveData, so consumers can also set the query directly,
        // and the next connection change copies from whatever value they set.
        return searchProductsQueryLiveData
    }

    @DeviceInfoString
    @Provides
    fun provideDeviceInfoString(): String =
        "${Build.MODEL} Android ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})"

    @Provides
    fun provideWorkManager(@ApplicationContext context: Context) = WorkManager.getInstance(context)

    @Provides
    fun provideNotificationManager(@ApplicationContext context: Context) =
        NotificationManagerCompat.from(context)

    @Provides
    fun provideStringProvider(@ApplicationContext context: Context) =
        StringProvider(context.resources)

    @Provides
    fun provideAppTimezone(): AppTimezone = AppTimezoneImpl()

    /**
     * Returns the SystemTimeProvider object itself rather than a new instance.
     */
    @Provides
    fun provideTimeProvider(): TimeProvider = SystemTimeProvider
}
