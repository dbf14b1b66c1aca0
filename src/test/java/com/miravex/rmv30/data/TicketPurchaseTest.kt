package com.miravex.rmv30.data

import com.haroldadmin.cnradapter.NetworkResponse
import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.ErrorResponse
import com.miravex.rmv30.data.models.core.TicketOrderRequest
import com.miravex.rmv30.data.models.core.TicketOrderTicketUser
import com.miravex.rmv30.data.models.misc.CustomPeriod
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.services.CoreService
import com.miravex.rmv30.data.services.products.GuideService
import com.miravex.rmv30.data.services.tickets.TicketService
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.util.getOrThrow
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.util.Date
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The ticket shop's calls, as its screens make them, against the tickets backend stand-in. */
class TicketPurchaseTest {

    private val backend = TicketsBackendStandIn()
    private lateinit var core: CoreService
    private lateinit var guide: GuideService
    private lateinit var tickets: TicketService

    @Before
    fun setUp() {
        backend.start()
        val token = backend.signIn(ACCOUNT, "Erika", "Mustermann")
        // The sign-in stand-in: the bearer token of the user the test gives, where AuthorizationInterceptor puts it.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        val moshi = Moshi.Builder()
            .add(Date::class.java, Rfc3339DateJsonAdapter())
            .add(ErrorResponse.ErrorMessage.Adapter)
            .add(CustomPeriod.Adapter)
            .add(ProductInfo.Product.PassengerType.Adapter)
            .build()
        fun retrofit(baseUrl: String) = Retrofit.Builder().client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .baseUrl(baseUrl).build()
        core = retrofit(AppConfig.baseUrlCore).create(CoreService::class.java)
        guide = retrofit(AppConfig.baseUrlGuide).create(GuideService::class.java)
        tickets = retrofit(AppConfig.baseUrlTicket).create(TicketService::class.java)
    }

    @After
    fun tearDown() = backend.stop()

    private suspend fun order(holder: TicketOrderTicketUser?): TicketOrderRequest {
        val product = guide.products(originStopId = "3000:1", destinationStopId = "3500:7", startDate = "2026-12-20", startTime = "08:00:00")
            .getOrThrow().first { it.name == "Einzelfahrt Erwachsene" }
        val offer = guide.offer(product.externalId, originStopId = "3000:1", destinationStopId = "3500:7", startDate = "2026-12-20", startTime = "08:00:00").getOrThrow()
        return TicketOrderRequest(
            mandantId = AppConfig.mandantId, channelId = AppConfig.channelId, clientId = DEVICE, clientTrxId = System.nanoTime(),
            offerRef = offer.signedOffer, accountId = ACCOUNT.toString(), ticketUser = holder,
        )
    }

    @Test
    fun boughtTicketIsAmongMyTicketsAndCanBeCancelled() = runBlocking {
        backend.paymentPaid = true
        val bought = core.buy(order(TicketOrderTicketUser(firstname = "Max", lastname = "Mustermann", dob = null))).getOrThrow()
        val utn = bought.ticket!!.utn
        assertEquals(730, bought.ticket!!.price.grossAmount) // 2.80 € plus 0.90 € for each of the 5 zones crossed

        val mine = tickets.tickets(AppConfig.channelId, ACCOUNT, DEVICE).getOrThrow().content
        assertEquals(listOf(utn), mine.map { it.utn })

        core.cancelByUser(utn).getOrThrow()
        assertTrue(tickets.ticket(utn).getOrThrow().isCanceled)
    }

    @Test
    fun unpaidPurchaseAnswersFailure() = runBlocking {
        val result = core.buy(order(TicketOrderTicketUser(firstname = "Max", lastname = "Mustermann", dob = null))).getOrThrow()
        assertEquals("FAILURE", result.ticket?.state) // TicketsRepository.TICKET_STATE_FAILURE: buy() throws PurchaseFailureException
        assertTrue(tickets.tickets(AppConfig.channelId, ACCOUNT, DEVICE).getOrThrow().content.isEmpty())
    }

    @Test
    fun purchaseWithoutHolderIsRefused() = runBlocking {
        backend.paymentPaid = true
        val signedOut = Retrofit.Builder().addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(ErrorResponse.ErrorMessage.Adapter).build()))
            .addCallAdapterFactory(NetworkResponseAdapterFactory()).baseUrl(AppConfig.baseUrlCore).build().create(CoreService::class.java)
        val refused = signedOut.buy(order(holder = null))
        assertTrue(refused is NetworkResponse.Error)
        assertEquals("TICKET_USER_MISSING", (refused as NetworkResponse.Error).body?.error?.code)
    }

    private companion object {
        const val ACCOUNT = 42
        const val DEVICE = "device-1"
    }
}
