package com.miravex.rmv30.ui.cibo.journeydetail

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.data.models.cibo.CiboBunchDTO
import com.miravex.rmv30.data.models.cibo.PriceDto
import com.miravex.rmv30.data.models.cibo.TicketDTO
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.services.AntiFraudService
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.di.NetworkModule
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.ui.cibo.CiboInApp
import com.miravex.rmv30.ui.cibo.CiboTestRepositories
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsOverflowMenu
import java.util.Date
import com.miravex.rmv30.offMain
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job: the tickets of a past check-in journey, and sending the receipt again. From the journey's ticket list, the
 * ticket's button opens the overflow menu; "send receipt again" asks for an address, and the tickets backend
 * (stand-in) sends the receipt there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class CiboTicketReceiptTest {
    private val backend = TicketsBackendStandIn()

    @After
    fun tearDown() {
        backend.stop()
        settleDataStores()
        stopKoin()
    }

    @Test
    fun receiptOfAJourneysTicketIsSentAgain() {
        backend.start()
        val app = CiboInApp(CiboTestRepositories.IdleCiboSdk)
        lateinit var utn: String
        app.start {
            // Signed in as AppAuth leaves a user, with the account the app stores; the journey's ticket was issued earlier.
            val token = backend.signIn(ACCOUNT, "Erika", "Mustermann")
            val prefs = PreferencesStorage(app.app, NetworkModule.provideMoshi())
            offMain {
                prefs.setAuthState(signedIn(token))
                prefs.setAccount(AccountResponse(ACCOUNT, "ext-$ACCOUNT",
                    AccountResponse.BasicData(2, "Erika", "Mustermann", Date(0), "Hauptstr. 1", "60311", "Frankfurt", "erika@example.org", "")))
            }
            backend.paymentPaid = true
            utn = issuedTicket(token, AntiFraudService(app.app).deviceId)
            backend.paymentPaid = false
        }
        // The past journeys' list hands the chosen journey over through the repository, then shows its tickets.
        offMain { app.ciboRepository().setJourneyDetail(journeyWith(utn)) }
        app.tabs().navigate(R.id.cibo_journey_detail_ticket)
        fun ticketButton() = app.activity.findViewById<RecyclerView?>(R.id.cibo_ticket_details_recycler_view)
            ?.findViewById<Button>(R.id.get_ticket_cta)
        assertTrue(app.idle { ticketButton() != null })

        ticketButton()!!.performClick()
        assertTrue(app.idle { app.tabs().currentDestination?.id == R.id.overflow_menu })
        val menu = app.tabsHost().childFragmentManager.fragments.filterIsInstance<MyTicketDetailsOverflowMenu>().single()
        menu.requireView().findViewById<View>(R.id.btn_send_receipt_again).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // the menu hands its choice on once it has faded
        val dialog = app.tabsHost().childFragmentManager.findFragmentByTag("rmvalert") as RMVAlertDialogFragment
        editText(dialog.requireView().findViewById(R.id.input_container))!!.setText("erika@example.org")
        dialog.requireView().findViewById<LinearLayout>(R.id.action_container).getChildAt(0).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // the action runs once the dialog has closed

        assertTrue(app.idle { backend.sentReceipts.isNotEmpty() })
        assertEquals(listOf("erika@example.org"), backend.sentReceipts.map { it.first })
        assertTrue(backend.sentReceipts.single().second.contains("R-$utn"))
    }

    private fun journeyWith(utn: String) = CiboBunchDTO(
        bunchState = CiboBunchDTO.BunchState.OPTIMIZED, insertDate = Date(0), creationDate = Date(86_400_000),
        accountId = "$ACCOUNT", title = null, journeys = emptyList(),
        optimizedPrice = PriceDto(grossAmount = 350, taxAmount = null, currencyCode = "EUR", vat = 7), optimizationDate = null,
        rawPrice = PriceDto(grossAmount = 350, taxAmount = null, currencyCode = "EUR", vat = 7), referenceDate = null,
        tickets = listOf(TicketDTO(
            id = 1, receiptNumber = "R-$utn", productId = "1001", name = "Einzelfahrt Frankfurt",
            price = PriceDto(grossAmount = 350, taxAmount = null, currencyCode = "EUR", vat = 7),
            origin = null, destination = null, via = null, validityStart = Date(0), validityEnd = null,
            timeAreaTariffInfo = null, optimizationDate = null, journeyIds = listOf("J-1"), passes = emptyList(),
            priceCategoryPrint = null, ticketId = utn, state = TicketDTO.State.ORDERED,
        )),
    )

    /** A ticket the backend issued to the account (bought through its API, as the shop does). */
    private fun issuedTicket(token: String, deviceId: String): String {
        val http = OkHttpClient()
        val offer = http.newCall(Request.Builder().url("${AppConfig.baseUrlGuide}guide/provider/talnolor-proxy/product/1001/offer?originStopId=3000:1&destinationStopId=3500:7").build())
            .execute().use { JSONObject(it.body!!.string()).getString("signedOffer") }
        val order = JSONObject().put("mandantId", AppConfig.mandantId).put("channelId", AppConfig.channelId)
            .put("clientId", deviceId).put("offerRef", offer).put("accountId", ACCOUNT.toString())
        return http.newCall(Request.Builder().url("${AppConfig.baseUrlCore}tickets/buy").header("Authorization", "Bearer $token")
            .post(order.toString().toRequestBody("application/json".toMediaType())).build())
            .execute().use { JSONObject(it.body!!.string()).getJSONObject("ticket").getString("utn") }
    }

    private fun signedIn(accessToken: String): AuthState {
        val issuer = AppConfig.openIdProviderUriString
        val configuration = AuthorizationServiceConfiguration(Uri.parse("$issuer/auth"), Uri.parse("$issuer/token"))
        val request = TokenRequest.Builder(configuration, AppConfig.openIdClientId)
            .setGrantType(GrantTypeValues.REFRESH_TOKEN).setRefreshToken("refresh").build()
        val response = TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken(accessToken)
            .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000).build()
        return AuthState(configuration).apply { update(response, null) }
    }

    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    private companion object {
        const val ACCOUNT = 42
    }
}
