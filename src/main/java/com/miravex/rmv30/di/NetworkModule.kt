/*
 * Builds the app's singleton HTTP stack for Hilt: one OkHttpClient and one Moshi feed a base
 * Retrofit aimed at the core URL. Each service provider derives its own client and Retrofit from
 * those with newBuilder, adding interceptors and, for most, a different base URL. Derived clients
 * insert their interceptors at index 1, so these run after the shared Accept-Language interceptor
 * and before the shared User-Agent one. Authorization is bound once as DefaultAuthorizationService
 * and reused as the token source and by every AuthorizationInterceptor. Connectivity monitoring
 * and the asset prefetcher set are also bound here.
 */
package com.miravex.rmv30.di

import android.content.Context
import android.net.ConnectivityManager

import com.miravex.coroutines.IoDispatcher
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.auth.AccessTokenService
import com.miravex.rmv30.data.models.ErrorResponse
import com.miravex.rmv30.data.models.auth.OpenIdErrorResponseAdapter
import com.miravex.rmv30.data.models.cibo.CiboState
import com.miravex.rmv30.data.models.cibo.JourneyClassLevelAdapter
import com.miravex.rmv30.data.models.core.DiscountType
import com.miravex.rmv30.data.models.core.InstantAdapter
import com.miravex.rmv30.data.models.misc.CustomPeriod
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.subscription.SubscriptionState
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import com.miravex.rmv30.data.repositories.AgbVersionsRepository
import com.miravex.rmv30.data.repositories.AssetPrefetching
import com.miravex.rmv30.data.repositories.MoreRepository
import com.miravex.rmv30.data.repositories.NetworkPlansRepository
import com.miravex.rmv30.data.services.AntiFraudService
import com.miravex.rmv30.data.services.AssetService
import com.miravex.rmv30.data.services.CoreService
import com.miravex.rmv30.data.services.NetworkPlansService
import com.miravex.rmv30.data.services.auth.AuthorizationService
import com.miravex.rmv30.data.services.auth.DefaultAuthorizationService
import com.miravex.rmv30.data.services.auth.OpenIdHelperService
import com.miravex.rmv30.data.services.cibo.CiboServiceApi
import com.miravex.rmv30.data.services.coupon.CouponServiceV3
import com.miravex.rmv30.data.services.deutschebahn.DBGatewayService
import com.miravex.rmv30.data.services.deutschebahn.DeutscheBahnTicketService
import com.miravex.rmv30.data.services.interceptors.AcceptLanguageInterceptor
import com.miravex.rmv30.data.services.interceptors.AuthorizationInterceptor
import com.miravex.rmv30.data.services.interceptors.CoreServiceInterceptor
import com.miravex.rmv30.data.services.interceptors.UserAgentInterceptor
import com.miravex.rmv30.data.services.interceptors.XAppVerInterceptor
import com.miravex.rmv30.data.services.prepaidAccount.PrepaidAccountsService
import com.miravex.rmv30.data.services.products.GuideService
import com.miravex.rmv30.data.services.subscription.SubscriptionService
import com.miravex.rmv30.data.services.tickets.TicketService
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.util.coroutines.ConnectivityMonitor
import com.miravex.rmv30.util.coroutines.ConnectivityMonitorImpl
import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ElementsIntoSet

import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import talnolor.TicketLayoutRepository

/**
 * Module for all network related dependencies
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Provides shared okHttp-client with common configuration.
     */
    @Singleton
    @Provides
    fun provideOkHttpClient(
        @ApplicationContext context: Context,
        appConfig: AppConfig
    ): OkHttpClient {
        // Every service client is derived from this one, so the interceptors and read timeout set
        // here apply to all of them; derived clients rely on this exact order, with
        // Accept-Language at index 0 and User-Agent at index 1.
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(AcceptLanguageInterceptor(context))
        builder.addInterceptor(UserAgentInterceptor("com.miravex.rmvgo/2.0.1.7105-Android"))
        // Raises the read timeout above OkHttp's 10-second default; connect and write timeouts
        // keep their defaults.
        builder.readTimeout(30L, TimeUnit.SECONDS)

        return builder.build()
    }

    /**
     * Returns new moshi instance
     */
    @Singleton
    @Provides
    fun provideMoshi(): Moshi {
        // Adapters added here are consulted before Moshi's built-in ones, so they decide how these
        // types are read and written, and java.util.Date values travel as RFC 3339 text. The same
        // instance backs every Retrofit service and the subscription database's type converter.
        return Moshi.Builder()
            .add(Date::class.java, Rfc3339DateJsonAdapter())
            .add(OpenIdErrorResponseAdapter)
            .add(ErrorResponse.ErrorMessage.Adapter)
            .add(CustomPeriod.Adapter)
            .add(SubscriptionType.Adapter)
            .add(SubscriptionState.Adapter)
            .add(ProductInfo.Product.PassengerType.Adapter)
            .add(CiboState.Adapter)
            .add(InstantAdapter)
            .add(JourneyClassLevelAdapter)
            .add(DiscountType.Adapter)
            .build()
    }

    /**
     * Provides implementation of [AuthorizationService]
     */
    @Provides
    @Singleton
    fun provideAuthorizationService(
        appConfig: AppConfig,
        @ApplicationContext context: Context,
        storage: PreferencesStorage,
        openIdHelperService: OpenIdHelperService
    ): AuthorizationService {
        // Singleton scope makes this the one instance that also backs the AccessTokenService
        // binding and every AuthorizationInterceptor below, so authorization state lives in a
        // single object.
        return DefaultAuthorizationService(
            appConfig,
            context,
            storage,
            openIdHelperService
        )
    }

    /**
     * Provides implementation of [AccessTokenService]
     */
    @Provides
    fun provideAccessTokenService(authorizationService: AuthorizationService): AccessTokenService {
        // Unscoped, but it returns the singleton AuthorizationService, so callers always get the
        // same object; the cast throws ClassCastException if that implementation does not also
        // implement AccessTokenService.
        return authorizationService as AccessTokenService
    }

    /**
     * Provides base instance of [Retrofit] with core URL and client/moshi/call adapter specific configuration
     */
    @Singleton
    @Provides
    fun provideRetrofit(
        client: OkHttpClient,
        moshi: Moshi,
        appConfig: AppConfig
    ): Retrofit =
        Retrofit.Builder()
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .baseUrl(appConfig.baseUrlCore)
            .build()

    /**
     * Provides instance of core API [Retrofit] clients
     */
    @Singleton
    @Provides
    fun provideCoreService(
        retrofit: Retrofit,
        client: OkHttpClient,
        antiFraudService: AntiFraudService,
        appConfig: AppConfig,
        authorizationService: AuthorizationService
    ): CoreService {
        // newBuilder copies the base Retrofit's converters (scalars before Moshi, so String and
        // primitive bodies are not parsed as JSON), its call adapter and its core base URL, which
        // CoreService keeps.
        val retrofitCoreBuilder = retrofit.newBuilder()
        // The derived client shares the base client's connection pool and dispatcher but gets its
        // own interceptor list, so changes here do not reach other services.
        val okhttpCoreBuilder = client.newBuilder()
        // Inserting at index 1 gives the run order Accept-Language, X-App-Ver, CoreService,
        // Authorization, logging, User-Agent; the index is valid because the base client always
        // holds two interceptors.
        okhttpCoreBuilder.interceptors().addAll(
            1,
            mutableListOf<Interceptor>(
                XAppVerInterceptor("RMV/3.7105-Android"),
                CoreServiceInterceptor(antiFraudService),
                AuthorizationInterceptor(authorizationService),
            ).also {
                // Appended last in this list, the logger sees the request after the version,
                // anti-fraud and authorization interceptors have changed it, but before User-Agent
                // is added, so that header never shows in the log.
                it.add(
                    HttpLoggingInterceptor().apply {
                        // BASIC level logs only the request line and response status for every
                        // core call, without headers or bodies.
                        level = HttpLoggingInterceptor.Level.BASIC
                        // Keeps the access token out of the log
                        redactHeader("Authorization")
                    }
                )
            }
        )

        // Only CoreService gets this derived client; the injected Retrofit and OkHttpClient stay
        // unchanged for the other providers.
        return retrofitCoreBuilder.client(okhttpCoreBuilder.build()).build()
            .create(CoreService::class.java)
    }

    /**
     * Coupon, ticket, prepaid, subscription and cibo clients share one pattern: a derived client
     * with only AuthorizationInterceptor added, and the copied Retrofit retargeted to a base URL
     * from appConfig.
     */
    @Singleton
    @Provides
    fun provideCouponApi(
        retrofit: Retrofit,
        client: OkHttpClient,
        appConfig: AppConfig,
        authorizationService: AuthorizationService
    ): CouponServiceV3 {
        val retrofitCoreBuilder = retrofit.newBuilder()
        val okhttpCoreBuilder = client.newBuilder()
        // Index 1 puts authorization between Accept-Language and User-Agent; no version,
        // anti-fraud or logging interceptor is added for these services.
        okhttpCoreBuilder.interceptors().add(1, AuthorizationInterceptor(authorizationService))

        // Overriding baseUrl on the copied builder points calls at the coupon host while keeping
        // the shared converters and call adapter.
        return retrofitCoreBuilder.client(okhttpCoreBuilder.build())
            .baseUrl(appConfig.baseUrlCoupon)
            .build().create(CouponServiceV3::class.java)
    }

    /**
     * Same construction as the coupon client, aimed at appConfig.baseUrlTicket.
     */
    @Singleton
    @Provides
    fun provideTicketService(
        retrofit: Retrofit,
        client: OkHttpClient,
        appConfig: AppConfig,
        authorizationService: AuthorizationService
    ): TicketService {
        val retrofitCoreBuilder = retrofit.newBuilder()
        val okhttpCoreBuilder = client.newBuilder()
        okhttpCoreBuilder.interceptors().add(1, AuthorizationInterceptor(authorizationService))

        return retrofitCoreBuilder.client(okhttpCoreBuilder.build())
            .baseUrl(appConfig.baseUrlTicket)
            .build().create(TicketService::class.java)
    }

    /**
     * Same construction, aimed at appConfig.baseUrlPrepaid.
     */
    @Singleton
    @Provides
    fun providePrepaidAccountsService(
        retrofit: Retrofit,
        client: OkHttpClient,
        appConfig: AppConfig,
        authorizationService: AuthorizationService
    ): PrepaidAccountsService {
        val retrofitCoreBuilder = retrofit.newBuilder()
        val okhttpCoreBuilder = client.newBuilder()
        okhttpCoreBuilder.interceptors().add(1, AuthorizationInterceptor(authorizationService))

        return retrofitCoreBuilder.client(okhttpCoreBuilder.build())
            .baseUrl(appConfig.baseUrlPrepaid)
            .build()
            .create(PrepaidAccountsService::class.java)
    }

    /**
     * Provides instance of guide API [Retrofit] clients
     */
    @Singleton
    @Provides
    fun provideGuideService(
        retrofit: Retrofit,
        client: OkHttpClient,
        appConfig: AppConfig
    ): GuideService {
        val retrofitCoreBuilder = retrofit.newBuilder()
        val okhttpCoreBuilder = client.newBuilder()
        // Guide calls get the app-version header but no AuthorizationInterceptor, so this provider
        // needs no AuthorizationService.
        okhttpCoreBuilder.interceptors().add(1, XAppVerInterceptor("RMV/3.7105-Android"))

        return retrofitCoreBuilder.client(okhttpCoreBuilder.build())
            .baseUrl(appConfig.baseUrlGuide)
            .build()
            .create(GuideService::class.java)
    }

    /**
     * Provides instance of subscription API [Retrofit] clients
     */
    @Singleton
    @Provides
    fun provideSubscriptionService(
        retrofit: Retrofit,
        client: OkHttpClient,
        appConfig: AppConfig,
        authorizationService: AuthorizationService
    ): SubscriptionService {
        val retrofitCoreBuilder = retrofit.newBuilder()
        val okhttpCoreBuilder = client.newBuilder()
        // Same authorized pattern, aimed at appConfig.baseUrlSubscription.
        okhttpCoreBuilder.interceptors().add(1, AuthorizationInterceptor(authorizationService))

        return retrofitCoreBuilder.client(okhttpCoreBuilder.build())
            .baseUrl(appConfig.baseUrlSubscription)
            .build()
            .create(SubscriptionService::class.java)
    }

    /**
     * Provides instance of cibo API [Retrofit] clients
     */
    @Singleton
    @Provides
    fun provideCiboService(
        retrofit: Retrofit,
        client: OkHttpClient,
        appConfig: AppConfig,
        authorizationService: AuthorizationService
    ): CiboServiceApi {
        val retrofitCoreBuilder = retrofit.newBuilder()
        val okhttpCoreBuilder = client.newBuilder()
        // Same authorized pattern, aimed at appConfig.baseUrlCibo.
        okhttpCoreBuilder.interceptors().add(1, AuthorizationInterceptor(authorizationService))

        return retrofitCoreBuilder.client(okhttpCoreBuilder.build())
            .baseUrl(appConfig.baseUrlCibo)
            .build()
            .create(CiboServiceApi::class.java)
    }

    /**
     * The system service is cast as non-null, so a null result from getSystemService would throw
     * here.
     */
    @Singleton
    @Provides
    fun provideConnectivityManager(
        @ApplicationContext
        context: Context,
    ): ConnectivityManager = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    @Singleton
    @Provides
    fun provideConnectivityMonitor(
        connectivityManager: ConnectivityManager,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        @ApplicationContext
        context: Context,
    ): ConnectivityMonitor {
        // Singleton scope gives the app one shared monitor, built with the IO dispatcher qualified
        // by @IoDispatcher.
        return ConnectivityMonitorImpl(connectivityManager, context, ioDispatcher)
    }

    @Provides
    @ElementsIntoSet
    fun provideAssetPrefetching(
        moreRepository: MoreRepository,
        networkPlansRepository: NetworkPlansRepository,
        ticketLayoutRepository: TicketLayoutRepository,
        agbVersionsRepository: AgbVersionsRepository
    ): Set<AssetPrefetching> {
        return setOf(moreRepository, networkPlansRepository, ticketLayoutRepository, agbVersionsRepository)
    }

    /**
     * OpenIdHelperService is a dependency of DefaultAuthorizationService, so it must use the base
     * Retrofit without AuthorizationInterceptor; otherwise the dependency graph would loop.
     */
    @Singleton
    @Provides
    fun provideOpenIdHelperService(retrofit: Retrofit): OpenIdHelperService {
        return retrofit.create(OpenIdHelperService::class.java)
    }

    @Singleton
    @Provides
    fun provideAssetService(retrofit: Retrofit): AssetService {
        // Like the services below, this uses the base Retrofit unchanged: core base URL and the
        // shared client, with no authorization, version or logging interceptors.
        return retrofit.create(AssetService::class.java)
    }

    @Singleton
    @Provides
    fun provideDBGatewayServiceAPI(retrofit: Retrofit): DBGatewayService.API {
        return retrofit.create(DBGatewayService.API::class.java)
    }

    @Singleton
    @Provides
    fun provideDeutscheBahnTicketService(retrofit: Retrofit): DeutscheBahnTicketService {
        return retrofit.create(DeutscheBahnTicketService::class.java)
    }

    @Singleton
    @Provides
    fun provideNetworkPlansService(retrofit: Retrofit): NetworkPlansService {
        return retrofit.create(NetworkPlansService::class.java)
    }
}
