/*
 * The SDK's object graph, wired by hand: each provider creates its object once, on first use.
 */
package com.zalririx.sdk.internal

import android.content.Context
import androidx.work.WorkManager
import com.zalririx.sdk.api.oidc.OpenIDConnectMigrationSupport
import com.zalririx.sdk.api.services.companion.CompanionManager
import com.zalririx.sdk.api.services.customerCare.CustomerCareProvider
import com.zalririx.sdk.internal.adapters.https.ZalririxApi
import com.zalririx.sdk.internal.domains.UserAgentFactory
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import com.zalririx.sdk.internal.domains.ZalririxSdkParametersStorage
import javax.inject.Provider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.Interceptor

/**
 * The object graph, built by hand. Objects made through single are created on their first get and
 * then shared. Bare Provider lambdas return whatever their body gives on each call. Providers
 * refer to each other through get, so nothing is built until some provider is first asked for.
 */
class ZalririxSdkComponentImpl internal constructor(
    context: Context,
    sdkParameters: ZalririxSdkParameters,
    storage: ZalririxSdkParametersStorage,
) : ZalririxSdkComponent {
    /**
     * Only the application context is kept, never the one passed in, so the graph does not hold on
     * to a shorter-lived context.
     */
    private val appContext: Context = context.applicationContext
    private val preferences = ContextPreferencesProvider(appContext)
    /**
     * Because of SupervisorJob, a failing child coroutine does not cancel its siblings or the
     * scope. Exceptions that reach the scope uncaught are logged rather than rethrown.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, throwable ->
            Logger.error("ZalririxSdk", "Uncaught exception in the SDK's coroutines", throwable)
        }
    )
    /**
     * One TickerImpl is created eagerly for each TickerType value. getValue therefore cannot miss,
     * and tracking, nearby stations and the service container share the same instances.
     */
    private val tickers = TickerType.values().associateWith { TickerImpl(it) }

    internal val sdkParametersModule = SdkParametersModule(sdkParameters)
    internal val networkModule = NetworkModule()

    internal val coroutineScopeProvider: Provider<CoroutineScope> = Provider { scope }
    internal val zalririxAppParametersStorageProvider: Provider<ZalririxSdkParametersStorage> = Provider { storage }
    /**
     * One UserSession serves the interceptors, UserImpl, AuthStateHolder and the request builder.
     * A token saved through any of them reaches all listeners on this single instance.
     */
    internal val zalririxUserSessionProvider = single { UserSession(AccessTokenStore(preferences), LegacyTokenStore(preferences)) }
    /**
     * The device id is read from preferences on the first get and then kept for the life of the
     * component.
     */
    internal val deviceIdProvider: Provider<String> = single { DeviceIdStore(preferences).deviceId() }
    /**
     * The STS client gets its own OkHttp client, built straight from the network module's builder,
     * separately from the Retrofit setup below.
     */
    private val stsClientProvider = single { StsClient(networkModule.okHttpClientBuilder().build()) }

    internal val interceptorProvider: Provider<Interceptor> =
        single { UserAgentInterceptor(UserAgentFactory.userAgent(appContext, sdkParameters)) }
    internal val authorizationInterceptorProvider = single { AuthorizationInterceptor(zalririxUserSessionProvider.get()) }
    internal val serverErrorResponseInterceptorProvider = single { ServerErrorResponseInterceptor(sdkParameters.customHeaders) }
    internal val refreshTokenInterceptorProvider =
        single { RefreshTokenInterceptor(sdkParameters, zalririxUserSessionProvider.get(), stsClientProvider.get()) }

    /**
     * Retrofit is built once, with the user-agent, authorization, server-error and refresh-token
     * interceptors passed in this order.
     */
    private val retrofitProvider = single {
        RetrofitFactory.retrofitManager(
            networkModule,
            sdkParameters,
            interceptorProvider.get(),
            authorizationInterceptorProvider.get(),
            serverErrorResponseInterceptorProvider.get(),
            refreshTokenInterceptorProvider.get()
        )
    }
    private val apiProvider = single { retrofitProvider.get().create(ZalririxApi::class.java) }
    private val clockProvider = single { ServerClock() }
    private val activeTrackerStoreProvider = single { ActiveTrackerStore(preferences) }
    private val eventStoreProvider = single { TrackingEventStore() }
    private val telemetryWriterProvider = single { TelemetryWriter(apiProvider.get()) }
    /**
     * WorkManager.getInstance runs only on the first get, so creating the component does not touch
     * WorkManager.
     */
    private val workManagerFacadeProvider = single { WorkManagerFacadeImpl(WorkManager.getInstance(appContext)) }

    /** The parameters as they stand after the latest update. */
    private val currentParameters: () -> ZalririxSdkParameters = { refreshTokenInterceptorProvider.get().sdkParameters }

    internal val bridgeProvider = single { DispatcherBridge(scope) }
    internal val infoProviderProvider = single { InfoImpl(apiProvider.get(), clockProvider.get()) }
    internal val zalririxTransitDataProviderProvider = single { TransitDataProviderImpl(apiProvider.get(), bridgeProvider.get()) }
    internal val previewHistoricalDataProviderProvider =
        single { PreviewHistoricalDataProviderImpl(RetrofitJourneyHttpAdapter(retrofitProvider.get())) }
    internal val userProvider = single { UserImpl(apiProvider.get(), bridgeProvider.get(), zalririxUserSessionProvider.get()) }
    internal val unauthorizedContextProvider =
        single { UnauthorizedContextImpl(currentParameters, stsClientProvider.get(), zalririxUserSessionProvider.get(), scope) }
    /**
     * UserImpl is handed over as a lambda, so it is built only when AuthStateHolder first calls
     * it.
     */
    internal val authStateHolderProvider = single {
        AuthStateHolder(zalririxUserSessionProvider.get(), { userProvider.get() }, unauthorizedContextProvider.get())
    }
    /**
     * The lambda reads currentParameters on each call. The forwarder therefore sees the parameters
     * held by the refresh-token interceptor at that moment, not a copy taken at construction.
     */
    internal val backgroundJourneyLocationsForwarderProvider =
        single { BackgroundJourneyLocationsForwarderImpl(appContext) { currentParameters().quickStartStationLookup } }
    internal val eventFlusherProvider = single { EventFlusherImpl(apiProvider.get(), eventStoreProvider.get()) }
    /**
     * StationLookupToggle gets a check that is true while an active tracker id is stored. Nearby
     * stations uses the THIRD ticker.
     */
    internal val nearbyStationsProvider = single {
        NearbyStationsImpl(
            apiProvider.get(),
            backgroundJourneyLocationsForwarderProvider.get(),
            scope,
            StationLookupToggle(preferences) { activeTrackerStoreProvider.get().trackerId() != null },
            tickers.getValue(TickerType.THIRD)
        )
    }
    /**
     * The WorkManager facade is passed as a lambda, so it is created only when tracking first
     * needs it. deviceIdProvider.get() runs here, so the device id is read when tracking is built.
     */
    internal val journeyTrackingProvider = single {
        JourneyTrackingImpl(
            appContext,
            scope,
            apiProvider.get(),
            infoProviderProvider.get(),
            nearbyStationsProvider.get(),
            backgroundJourneyLocationsForwarderProvider.get(),
            eventStoreProvider.get(),
            eventFlusherProvider.get(),
            activeTrackerStoreProvider.get(),
            clockProvider.get(),
            LocationVerifier(),
            tickers.getValue(TickerType.FIRST),
            tickers.getValue(TickerType.SECOND),
            { workManagerFacadeProvider.get() },
            deviceIdProvider.get()
        )
    }
    /**
     * These three return the same implementations on every call, so they need no single.
     */
    internal val oidcServiceSupportProvider: Provider<OpenIDConnectMigrationSupport> = Provider { OpenIDConnectMigrationSupportImpl }
    internal val customerCareProviderProvider: Provider<CustomerCareProvider> = Provider { CustomerCareProviderImpl }
    internal val companionManagerProvider: Provider<CompanionManager> = Provider { CompanionManagerImpl }
    /**
     * Journey tracking is passed as a lambda, so building the BeOut service or SdkServices does
     * not build tracking.
     */
    internal val beOutServiceProvider = single { BeOutServiceImpl(scope) { journeyTrackingProvider.get() } }
    internal val sdkServicesProvider = single { SdkServices { journeyTrackingProvider.get() } }
    internal val sdkHealthManagerProvider = single { SdkHealthManager(scope, telemetryWriterProvider.get()) { workManagerFacadeProvider.get() } }
    internal val zalririxApiRequestBuilderProvider = single { ZalririxApiRequestBuilderImpl(sdkParameters, zalririxUserSessionProvider.get()) }
    internal val closeActiveTrackerUseCaseProvider = single {
        CloseActiveTrackerUseCase(apiProvider.get(), scope, deviceIdProvider.get()) { journeyTrackingProvider.get() }
    }

    /**
     * Built on first access. Its flush listener forwards each FlushEvent to journey tracking, and
     * its eventFlusher slot is filled with the telemetry writer.
     */
    internal val serviceContainer: ServiceContainer by lazy {
        ServiceContainer(
            flushListenerProvider = Provider { { event: FlushEvent -> journeyTrackingProvider.get().onFlushEvent(event) } },
            eventFlusherProvider = eventFlusherProvider,
            workManagerFacadeProvider = Provider { workManagerFacadeProvider.get() },
            eventFlusher = Provider { telemetryWriterProvider.get() },
            firstTicker = Provider { tickers.getValue(TickerType.FIRST) },
            secondTicker = Provider { tickers.getValue(TickerType.SECOND) },
            thirdTicker = Provider { tickers.getValue(TickerType.THIRD) },
            activeTrackerStore = activeTrackerStoreProvider,
            eventStore = eventStoreProvider,
            clock = clockProvider,
        )
    }

    /**
     * Each call creates a new TearDown. Tracking is handed over as a lambda, so it is not built
     * here.
     */
    override fun provideTearDown(): TearDown = TearDown({ journeyTrackingProvider.get() }, scope)

    override fun provideZalririxTelemetryWriter(): TelemetryWriter = telemetryWriterProvider.get()

    /**
     * The lazy delegate uses Kotlin's default synchronized mode, so concurrent first gets create
     * one instance. If create throws, nothing is stored and the next get tries again.
     */
    private fun <T> single(create: () -> T): Provider<T> {
        val instance by lazy(create)
        return Provider { instance }
    }
}
