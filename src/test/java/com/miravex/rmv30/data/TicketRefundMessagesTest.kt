package com.miravex.rmv30.data

import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.ErrorResponse
import com.miravex.rmv30.data.repositories.AssetRepository
import com.miravex.rmv30.data.repositories.tickets.TicketRefundRepository
import com.miravex.rmv30.data.services.AssetService
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The refund screen's info messages: an asset fetched from the tickets backend stand-in once, then read locally. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TicketRefundMessagesTest {

    private val backend = TicketsBackendStandIn()

    @Before
    fun setUp() {
        backend.start()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun refundMessagesAreDownloadedOnceAndThenReadLocally() = runBlocking {
        // The error body's message adapter, as the app's NetworkModule.provideMoshi registers it: without it Retrofit can't
        // make the NetworkResponse call adapter (the error converter can't be built).
        val moshi = Moshi.Builder().add(ErrorResponse.ErrorMessage.Adapter).build()
        val service = Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .baseUrl(AppConfig.baseUrlCore).build().create(AssetService::class.java)
        val assets = AssetRepository(RuntimeEnvironment.getApplication(), service, moshi, AppConfig)
        assets.initialize()
        val refunds = TicketRefundRepository(RuntimeEnvironment.getApplication(), assets, moshi)

        assertEquals("A cancelled ticket is no longer valid.", refunds.loadMessages()["CANCEL"])
        assertFalse(assets.updateIfNeeded("refund-info-messages.json")) // same version as stored: no second download
    }
}
