/*
 * Builds the networking stack from factory functions: createMoshi and createHttpClient feed
 * createRetrofit, and the resulting Retrofit and OkHttpClient are then passed to the per-service
 * factories. The plain API factories create their interface straight from the shared Retrofit, so
 * they use its base URL and base client. The other factories copy the client with newBuilder,
 * insert extra interceptors at index 1 and rebuild Retrofit around that copy, mostly with a
 * service-specific base URL from AppConfig. The shared client and Retrofit stay unchanged because
 * only builder copies are modified.
 */
package talnolor

import android.content.Context
import com.miravex.rmv30.data.models.ErrorResponse
import com.miravex.rmv30.data.models.auth.OpenIdErrorResponseAdapter
import com.miravex.rmv30.data.models.misc.CustomPeriod
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.subscription.SubscriptionState
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import com.squareup.moshi.Moshi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.Date
import java.util.concurrent.TimeUnit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

object NetworkModule {

    /**
     * setOf drops any argument equal to an earlier one, so the set holds fewer than four entries
     * if the same instance is passed twice.
     */
    fun createRepositories(
        moreRepository: InfoboxProvider,
        networkPlansRepository: NetworkPlansLoader,
        ticketLayoutRepository: TicketLayoutRepository,
        agbVersionsRepository: AgbVersionRepository
    ): Set<Repository> {
        return setOf(moreRepository, networkPlansRepository, ticketLayoutRepository, agbVersionsRepository)
    }

    /**
     * Uses the shared Retrofit as is, so calls go to appConfig.baseUrl with only the base client's
     * interceptors. createOfferApi, createCommonApi, createNetworkPlansApi and
     * createOpenIdHelperService follow the same pattern.
     */
    fun createDefaultApi(retrofit: Retrofit): DefaultApi {
        return retrofit.create(DefaultApi::class.java)
    }

    fun createAuthorizationService(
        appConfig: AppConfig,
        context: Context,
        storage: TravelPreferences,
        openIdHelperService: OpenIdHelperService,
    ): AuthService {
        // The returned AuthService is the type that the ticket, subscription, prepaid, coupon and
        // anti-fraud factories wrap in an AuthInterceptor.
        return AuthServiceImpl(appConfig, context, storage, openIdHelperService)
    }

    fun createAntiFraudService(
        retrofit: Retrofit,
        client: OkHttpClient,
        antiFraudService: AntiFraudService,
        appConfig: AppConfig,
        authorizationService: AuthService
    ): CoreApi {
        // newBuilder copies the shared client's settings, so the interceptors added below affect
        // only the client built here.
        val httpClientBuilder = client.newBuilder()

        val userAgentInterceptor = UserAgentInterceptor(
            originalUserAgent = "Transit/3.4031-Android"
        )

        val antiFraudInterceptor = AntiFraudInterceptor(
            antiFraudService = antiFraudService
        )

        val authInterceptor = AuthInterceptor(
            authorizationService = authorizationService
        )

        // The list order is kept when inserted, so requests reach the user-agent, anti-fraud and
        // auth interceptors in that sequence.
        val interceptorList = mutableListOf<Interceptor>().apply {
            add(userAgentInterceptor)
            add(antiFraudInterceptor)
            add(authInterceptor)
        }
        // Inserting at index 1 needs at least one existing interceptor, otherwise addAll throws
        // IndexOutOfBoundsException. With a client from createHttpClient, the list becomes
        // AcceptLanguageInterceptor, the three added here, then AppUserAgentInterceptor.
        httpClientBuilder.interceptors().addAll(1, interceptorList)

        // There is no baseUrl override, so this API keeps appConfig.baseUrl from createRetrofit
        // while using the extended client.
        val retrofitBuilder = retrofit.newBuilder()
        return retrofitBuilder
            .client(httpClientBuilder.build())
            .build()
            .create(CoreApi::class.java)
    }

    fun createCouponService(
        retrofit: Retrofit,
        client: OkHttpClient,
        appConfig: AppConfig,
        authorizationService: AuthService
    ): CouponServiceV3 {
        val httpClientBuilder = client.newBuilder()

        val authInterceptor = AuthInterceptor(
            authorizationService = authorizationService
        )

        // Uses the same index-1 insertion as createAntiFraudService, but with only the auth
        // interceptor. createPrepaidAccountApi, createSubscriptionApi and createTicketApi repeat
        // this with their own base URLs.
        httpClientBuilder.interceptors().add(1, authInterceptor)

        val retrofitBuilder = retrofit.newBuilder()
        return retrofitBuilder
            .client(httpClientBuilder.build())
            .baseUrl(appConfig.couponBaseUrl)
            .build()
            .create(CouponServiceV3::class.java)
    }

    fun createOfferApi(
        retrofit: Retrofit,
    ): OfferRepository.OfferApi {
        return retrofit.create(OfferRepository.OfferApi::class.java)
    }

    fun createCommonApi(retrofit: Retrofit): CommonApi {
        return retrofit.create(CommonApi::class.java)
    }

    fun createProductService(retrofit: Retrofit, client: OkHttpClient, appConfig: AppConfig): ProductService {
        val httpClientBuilder = client.newBuilder()

        val userAgentInterceptor = UserAgentInterceptor(
            originalUserAgent = "Transit/3.4031-Android"
        )

        // Only the user-agent interceptor is added, so product calls carry no AuthInterceptor; it
        // lands right after the shared client's first interceptor.
        httpClientBuilder.interceptors().add(1, userAgentInterceptor)

        val retrofitBuilder = retrofit.newBuilder()
        return retrofitBuilder.client(httpClientBuilder.build())
            .baseUrl(appConfig.productBaseUrl)
            .build()
            .create(ProductService::class.java)
    }

    /**
     * Registers custom adapters for Date and several model types, and Moshi consults adapters
     * added here before its built-in ones.
     */
    fun createMoshi(): Moshi {
        return Moshi.Builder()
            .add(Date::class.java, DateAdapter())
            .add(OpenIdErrorResponseAdapter)
            .add(ErrorResponse.ErrorMessage.Adapter)
            .add(CustomPeriod.Adapter)
            .add(SubscriptionType.Adapter)
            .add(SubscriptionState.Adapter)
            .add(ProductInfo.Product.PassengerType.Adapter)
            .build()
    }

    fun createNetworkPlansApi(retrofit: Retrofit): NetworkPlansApi {
        return retrofit.create(NetworkPlansApi::class.java)
    }

    fun createHttpClient(
        context: Context,
        appConfig: AppConfig
    ): OkHttpClient{
        return OkHttpClient.Builder().apply {
            // Added first, so it sits at index 0, and the service factories insert their
            // interceptors right after it at index 1.
            addInterceptor(AcceptLanguageInterceptor(context))
            addInterceptor(
                AppUserAgentInterceptor(
                    "com.example.transitgo/1.12.3.4031-Android"
                )
            )

            // 30 second timeout
            L(30, TimeUnit.SECONDS)
        }.build()
    }

    fun createOpenIdHelperService(
        retrofit: Retrofit,
    ): OpenIdHelperService{
        return retrofit.create(OpenIdHelperService::class.java)
    }

    fun createPrepaidAccountApi(
        retrofit: Retrofit,
        client:OkHttpClient,
        appConfig: AppConfig,
        authorizationService: AuthService
    ): PrepaidAccountApi {
        val httpClientBuilder = client.newBuilder()

        val authInterceptor = AuthInterceptor(
            authorizationService = authorizationService
        )

        httpClientBuilder.interceptors().add(1, authInterceptor)

        val retrofitBuilder = retrofit.newBuilder()
        return retrofitBuilder
            .client(httpClientBuilder.build())
            .baseUrl(appConfig.prepaidAccountBaseUrl)
            .build()
            .create(PrepaidAccountApi::class.java)
    }

    fun createRetrofit(
        client: OkHttpClient,
        moshi: Moshi,
        appConfig: AppConfig,
    ): Retrofit {
        // Scalars is registered before Moshi, and Retrofit uses the first converter factory that
        // accepts a type. String and primitive bodies are therefore handled as plain values, and
        // everything else goes to Moshi.
        val retrofit = Retrofit.Builder()
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(ResponseConverterFactory())
            .baseUrl(appConfig.baseUrl)
            .build()
        return retrofit
    }

    fun createSubscriptionApi(
        retrofit: Retrofit,
        client:OkHttpClient,
        appConfig: AppConfig,
        authorizationService: AuthService
    ): SubscriptionApi {
        val httpClientBuilder = client.newBuilder()

        val authInterceptor = AuthInterceptor(
            authorizationService = authorizationService
        )

        httpClientBuilder.interceptors().add(1, authInterceptor)

        val retrofitBuilder = retrofit.newBuilder()
        return retrofitBuilder
            .client(httpClientBuilder.build())
            .baseUrl(appConfig.subscriptionBaseUrl)
            .build()
            .create(SubscriptionApi::class.java)
    }

    fun createTicketApi(
        retrofit: Retrofit,
        client:OkHttpClient,
        appConfig: AppConfig,
        authorizationService: AuthService
    ): TicketApi {
        val httpClientBuilder = client.newBuilder()

        val authInterceptor = AuthInterceptor(
            authorizationService = authorizationService
        )

        httpClientBuilder.interceptors().add(1, authInterceptor)

        val retrofitBuilder = retrofit.newBuilder()
        return retrofitBuilder
            .client(httpClientBuilder.build())
            .baseUrl(appConfig.ticketBaseUrl)
            .build()
            .create(TicketApi::class.java)
    }
}
