package com.miravex.rmv30.data.repositories

import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.ErrorResponse
import com.miravex.rmv30.data.models.auth.OpenIdErrorResponseAdapter
import com.miravex.rmv30.data.models.cibo.CiboState
import com.miravex.rmv30.data.models.cibo.JourneyClassLevelAdapter
import com.miravex.rmv30.data.models.core.DiscountType
import com.miravex.rmv30.data.models.core.InstantAdapter
import com.miravex.rmv30.data.models.misc.CustomPeriod
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.repositories.products.ProductsRepository
import com.miravex.rmv30.data.services.products.GuideService
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The ticket shop's product list, read through ProductsRepository as the search screen does, from the tickets backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ProductsRepositoryTest {

    /**
     * JUnit creates a new test instance for each test method, so each test starts and stops its
     * own backend.
     */
    private val backend = TicketsBackendStandIn()
    private lateinit var repository: ProductsRepository

    @Before
    fun setUp() {
        backend.start()
        val context = RuntimeEnvironment.getApplication()
        // The adapters of the app's Moshi (NetworkModule.provideMoshi) that the guide's answers and the stored
        // preferences need.
        val moshi = Moshi.Builder()
            .add(Date::class.java, Rfc3339DateJsonAdapter())
            .add(OpenIdErrorResponseAdapter)
            .add(ErrorResponse.ErrorMessage.Adapter)
            .add(CustomPeriod.Adapter)
            .add(ProductInfo.Product.PassengerType.Adapter)
            .add(CiboState.Adapter)
            .add(InstantAdapter)
            .add(JourneyClassLevelAdapter)
            .add(DiscountType.Adapter)
            .build()
        // The client is built on AppConfig.baseUrlGuide, the address the repository calls.
        // NetworkResponseAdapterFactory lets GuideService calls return NetworkResponse wrappers
        // instead of throwing on HTTP errors.
        val guide = Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .baseUrl(AppConfig.baseUrlGuide).build().create(GuideService::class.java)
        // PreferencesStorage gets the same Moshi, so stored values are read and written with the
        // adapters registered above.
        repository = ProductsRepository(context, guide, PreferencesStorage(context, moshi), AppConfig)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun routeProductsComeWithThePriceOfTheZonesCrossed() = runBlocking {
        // products is a suspend call, and runBlocking makes the test thread wait for the backend's
        // answer before asserting.
        val products = repository.products(from = "3000:1", to = "3500:7", date = Date())

        // The comparison uses a list, so the order the repository returns counts as well as the
        // names. Below it, grossAmount is in cents: 280 + 5 × 90 = 730.
        assertEquals(
            listOf("Einzelfahrt Erwachsene", "Einzelfahrt Kinder", "Tageskarte", "Wochenkarte", "Monatskarte", "Deutschlandticket", "SparPass", "Hessenticket"),
            products.map { it.name },
        )
        // 2.80 € plus 0.90 € for each of the 5 zones between 3000 and 3500
        assertEquals(730, products.first { it.externalId == "1001" }.price.grossAmount)
    }
}
