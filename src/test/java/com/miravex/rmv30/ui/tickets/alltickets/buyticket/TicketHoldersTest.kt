package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.DeleteTicketHolderDialog
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.TicketHolderDialog
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsFragment
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketsFragment

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.R
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.services.AntiFraudService
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.di.NetworkModule
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.ui.MainFragment
import com.miravex.rmv30.ui.tickets.SharedTicketsAdapter
import java.util.Date
import kotlinx.coroutines.runBlocking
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
import androidx.core.content.FileProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import talnolor.dataStore
import com.miravex.rmv30.util.language

/**
 * The purchase's ticket holder choice, opened from a ticket bought earlier (My tickets, buy again), for a signed-in
 * user against the tickets backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class TicketHoldersTest {
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()
    private val backend = TicketsBackendStandIn()
    private lateinit var token: String
    private lateinit var utn: String

    @Before
    fun setUp() = runBlocking {
        backend.start()
        // FileProvider keeps each authority's roots in a static cache: drop the last test's (its files dir is gone).
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        app.dataStore.edit { it.clear() }
        token = backend.signIn(ACCOUNT, "Erika", "Mustermann")
        // Sign-in is not rebuilt: the user is signed in as AppAuth leaves one, with the account the app stores.
        val prefs = PreferencesStorage(app, NetworkModule.provideMoshi())
        prefs.setAuthState(signedIn(token))
        prefs.setAccount(AccountResponse(ACCOUNT, "ext-$ACCOUNT",
            AccountResponse.BasicData(2, "Erika", "Mustermann", Date(0), "Hauptstr. 1", "60311", "Frankfurt", "erika@example.org", "")))
        backend.paymentPaid = true
        utn = buyEarlier()
        backend.paymentPaid = false
    }

    @After
    fun tearDown() { settleDataStores(); backend.stop(); stopKoin() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds (loads run on IO threads). */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) { idle(); if (done()) return; Thread.sleep(25) }
    }

    private fun launch(): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { it.get().prefs.setOnboarded(true) }
            .pause().stop().destroy()
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_ticket
        idle()
        return activity
    }

    private fun MainActivity.nav() = (supportFragmentManager.findFragmentByTag("main") as MainFragment)
        .childFragmentManager.findFragmentById(R.id.nav_host_fragment).let { it as NavHostFragment }

    private fun MainActivity.myTickets(): MyTicketsFragment =
        nav().childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<MyTicketsFragment>().first()

    private fun MyTicketsFragment.items(): List<SharedTicketsAdapter.Item> {
        val adapter = requireView().findViewById<RecyclerView>(R.id.recycler_view_my_tickets)?.adapter as? SharedTicketsAdapter ?: return emptyList()
        return adapter.data
    }

    @Test
    fun myTicketsListsTheBoughtTicket() {
        val activity = launch()
        waitFor { activity.myTickets().items().any { it is SharedTicketsAdapter.Item.TicketItem } }
        val tickets = activity.myTickets().items().filterIsInstance<SharedTicketsAdapter.Item.TicketItem>()
        assertEquals(listOf(utn), tickets.map { it.ticket.utn })
    }

    private fun MainActivity.destination() = nav().navController.currentDestination?.id

    private fun MainActivity.current(): Fragment = nav().childFragmentManager.primaryNavigationFragment!!

    /** Taps the row of the bought ticket in My tickets and waits for its details. */
    private fun openDetails(ticket: String = utn): Pair<MainActivity, MyTicketDetailsFragment> {
        val activity = launch()
        waitFor { activity.myTickets().items().any { it is SharedTicketsAdapter.Item.TicketItem && it.ticket.utn == ticket } }
        val list = activity.myTickets().requireView().findViewById<RecyclerView>(R.id.recycler_view_my_tickets)
        val adapter = list.adapter as SharedTicketsAdapter
        val position = adapter.data.indexOfFirst { it is SharedTicketsAdapter.Item.TicketItem && it.ticket.utn == ticket }
        val row = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(row, position)
        row.itemView.performClick()
        waitFor { activity.destination() == R.id.my_ticket_details }
        val details = activity.current() as MyTicketDetailsFragment
        waitFor { details.view?.findViewById<TextView>(R.id.tv_ticket_title)?.text?.isNotEmpty() == true }
        return activity to details
    }


    /** A saved ticket holder is deleted from the holder choice's delete list and is gone from the choice. */
    @Test
    fun aSavedTicketHolderIsDeletedFromTheHolderChoice() {
        runBlocking { PreferencesStorage(app, NetworkModule.provideMoshi()).setTicketHolders(listOf(TicketHolder("Max", "Mustermann", Date(315532800000L)))) }
        cancelElsewhere() // a past ticket: its primary action buys it again
        val (activity, details) = openDetails()
        details.requireView().findViewById<View>(R.id.btn_primary_action).performClick()
        waitFor { activity.destination() == R.id.buy_ticket }
        val buy = activity.current() as BuyTicketFragment
        val purchase = androidx.lifecycle.ViewModelProvider(buy)[BuyTicketViewModel::class.java]
        waitFor { purchase.ticketHolder.value != null }
        buy.requireView().findViewById<View>(R.id.ticket_holder).performClick()
        waitFor { activity.destination() == R.id.ticket_holder }
        val holders = activity.nav().childFragmentManager.fragments.filterIsInstance<TicketHolderDialog>().single()
        val deleteButton = holders.requireView().findViewById<View>(R.id.btn_delete_ticket_holder)
        waitFor { deleteButton.isVisible }
        deleteButton.performClick()
        waitFor { activity.destination() == R.id.delete_ticket_holder }
        val delete = activity.nav().childFragmentManager.fragments.filterIsInstance<DeleteTicketHolderDialog>().single()
        val list = delete.requireView().findViewById<RecyclerView>(R.id.recycler_view_ticket_holder)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val names = (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }
        }
        val max = names.single { row -> row.itemView.allText().any { it.contains("Max") } }
        max.itemView.performClick()
        waitFor { activity.destination() == R.id.ticket_holder && runBlocking { PreferencesStorage(app, NetworkModule.provideMoshi()).getTicketHolders() }.isEmpty() }
        assertEquals(R.id.ticket_holder, activity.destination())
        assertTrue(runBlocking { PreferencesStorage(app, NetworkModule.provideMoshi()).getTicketHolders() }.isEmpty())
    }

    private fun View.allText(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allText() }
        else -> emptyList()
    }

    private fun ticketState(ticket: String = utn): JSONObject = OkHttpClient().newCall(Request.Builder().url("${AppConfig.baseUrlTicket}ticket/$ticket").build())
        .execute().use { JSONObject(it.body!!.string()) }

    private fun cancelElsewhere() = OkHttpClient().newCall(Request.Builder().url("${AppConfig.baseUrlCore}tickets/$utn/cancelbyuser")
        .header("Authorization", "Bearer $token").put("{}".toRequestBody("application/json".toMediaType())).build()).execute().close()

    /** A ticket bought on this device before the app starts (a single ticket across 5 zones), as the app's purchase sends it. */
    private fun buyEarlier(device: String = AntiFraudService(app).deviceId): String {
        val http = OkHttpClient()
        val base = AppConfig.baseUrlGuide
        val offer = http.newCall(Request.Builder().url("${base}guide/provider/talnolor-proxy/product/1001/offer?originStopId=3000:1&destinationStopId=3500:7").build())
            .execute().use { JSONObject(it.body!!.string()).getString("signedOffer") }
        val order = JSONObject().put("mandantId", AppConfig.mandantId).put("channelId", AppConfig.channelId).put("clientId", device)
            .put("offerRef", offer).put("accountId", ACCOUNT.toString())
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

    private companion object {
        const val ACCOUNT = 42
    }
}
