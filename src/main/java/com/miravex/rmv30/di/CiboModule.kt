/*
 * Builds the single Zalririx SDK instance from string resources and wraps it in the app's
 * CiboSdkService, together with the injected config, mappers and IO dispatcher. Dagger first calls
 * the mapper providers below, plus bindings found elsewhere in the graph, to fill the service
 * provider's parameters. Because the service is scoped as a singleton, the SDK build, the log
 * banner and the logging switch run once per component.
 */
package com.miravex.rmv30.di

import android.content.Context
import com.miravex.coroutines.IoDispatcher
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.R
import com.miravex.rmv30.data.services.cibo.CiboConnectAuthErrorTypeMapper
import com.miravex.rmv30.data.services.cibo.CiboSdkService
import com.miravex.rmv30.data.services.cibo.CiboTokenTypeMapper
import com.miravex.rmv30.data.services.cibo.ZalririxCiboSdkService
import com.miravex.rmv30.data.services.cibo.JourneyCheckoutReasonToCiboJourneyResultCheckoutReasonMapper
import com.miravex.rmv30.data.services.cibo.JourneyTrackingWarningToCiboJourneyWarningMapper
import com.miravex.rmv30.data.services.cibo.NotReadyReasonToCiboCheckingBlockedReasonMapper
import com.miravex.rmv30.data.services.cibo.TrackingIdleReasonToCiboTrackingIdleReasonMapper
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.zalririx.sdk.api.ApiBaseUrl
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.api.zalririxSdkBuilder
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.internal.domains.AppDomain
import com.zalririx.sdk.internal.domains.AppName
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.URL
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

@Module
object CiboModule {

    /**
     * Singleton scope keeps one service, and so one built SDK, for every consumer of
     * CiboSdkService.
     */
    @Singleton
    @Provides
    fun provideCiboSdkService(
        @ApplicationContext context: Context,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        appConfig: AppConfig,
        notReadyReasonToCiboCheckingBlockedReasonMapper: NotReadyReasonToCiboCheckingBlockedReasonMapper,
        trackingIdleReasonMapper: TrackingIdleReasonToCiboTrackingIdleReasonMapper,
        checkoutReasonToCiboJourneyResultCheckoutReasonMapper: JourneyCheckoutReasonToCiboJourneyResultCheckoutReasonMapper,
        trackingWarningToCiboJourneyWarningMapper: JourneyTrackingWarningToCiboJourneyWarningMapper,
        ciboConnectAuthErrorTypeMapper: CiboConnectAuthErrorTypeMapper,
        ciboTokenTypeMapper: CiboTokenTypeMapper,
        storage: PreferencesStorage
    ): CiboSdkService {
        // The builder reads four string resources, so a missing resource fails this provider while
        // the graph is being created.
        val sdk = zalririxSdkBuilder(context) {
            appDomain(AppDomain.of(context.getString(R.string.zalririx_app_domain)))
            appName(AppName.of(context.getString(R.string.zalririx_app_name)))
            authorizationStyle(
                OpenIdConnectAuthorizationStyle(
                    ClientId(context.getString(R.string.zalririx_client_id))
                ).let { style -> System.getProperty("rmv.zalririx.stsUrl")?.let { style.copy(stsUrl = URL(it)) } ?: style }
            )
            // The URL constructor throws MalformedURLException if zalririx_api_base_url is not a
            // valid URL, and that exception escapes the provider.
            apiBaseUrl(ApiBaseUrl(URL(System.getProperty("rmv.zalririx.baseUrl") ?: context.getString(R.string.zalririx_api_base_url))))
        }.build().also {
            // The banner lines only appear when a Timber tree is planted before this provider
            // runs.
            Timber.d("*".repeat(20))
            Timber.d("*".repeat(20))
            Timber.d("*".repeat(20))
            Timber.d("sdk is initialized")
            Timber.d("*".repeat(20))
            Timber.d("*".repeat(20))
            Timber.d("*".repeat(20))
        }
        // This is called on the ZalririxSdk type rather than on the built instance, and it runs
        // only after build() has returned.
        ZalririxSdk.setLoggingEnabled(false)
        // The arguments are positional, so their order must match the ZalririxCiboSdkService
        // constructor, with the built sdk ninth and the dispatcher last.
        return ZalririxCiboSdkService(
            context,
            appConfig,
            notReadyReasonToCiboCheckingBlockedReasonMapper,
            trackingIdleReasonMapper,
            checkoutReasonToCiboJourneyResultCheckoutReasonMapper,
            trackingWarningToCiboJourneyWarningMapper,
            ciboConnectAuthErrorTypeMapper,
            ciboTokenTypeMapper,
            sdk,
            ioDispatcher
        )
    }

    /**
     * This provider is unscoped, so Dagger calls it on every request and each consumer receives
     * its own mapper instance.
     */
    @Provides
    fun provideNoReadyReasonMapper(): NotReadyReasonToCiboCheckingBlockedReasonMapper {
        return NotReadyReasonToCiboCheckingBlockedReasonMapper()
    }

    @Provides
    fun provideTrackingIdleReasonMapper(): TrackingIdleReasonToCiboTrackingIdleReasonMapper {
        return TrackingIdleReasonToCiboTrackingIdleReasonMapper()
    }

    @Provides
    fun provideJourneyCheckoutReasonToCiboJourneyResultCheckoutReasonMapper(): JourneyCheckoutReasonToCiboJourneyResultCheckoutReasonMapper {
        return JourneyCheckoutReasonToCiboJourneyResultCheckoutReasonMapper()
    }

    @Provides
    fun provideTrackingWarningToCiboJourneyWarningMapper(): JourneyTrackingWarningToCiboJourneyWarningMapper {
        return JourneyTrackingWarningToCiboJourneyWarningMapper()
    }
}
