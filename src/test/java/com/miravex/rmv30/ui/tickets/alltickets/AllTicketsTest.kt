package com.miravex.rmv30.ui.tickets.alltickets

import com.miravex.rmv30.offMain
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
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

/**
 * The ticket shop, the Tickets tab's "All tickets", for a signed-in user, against the tickets backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class AllTicketsTest {
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()
    private val backend = TicketsBackendStandIn()
    private lateinit var token: String

    @Before
    fun setUp() = offMain {
        backend.start()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        app.dataStore.edit { it.clear() }
        token = backend.signIn(ACCOUNT, "Erika", "Mustermann")
        // Sign-in is not rebuilt: the user is signed in as AppAuth leaves one, with the account the app stores.
        val prefs = PreferencesStorage(app, NetworkModule.provideMoshi())
        prefs.setAuthState(signedIn(token))
        prefs.setAccount(AccountResponse(ACCOUNT, "ext-$ACCOUNT",
            AccountResponse.BasicData(2, "Erika", "Mustermann", Date(0), "Hauptstr. 1", "60311", "Frankfurt", "erika@example.org", "")))
    }

    @After
    fun tearDown() { settleDataStores(); backend.stop(); stopKoin() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds (loads run on IO threads). */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) { idle(); if (done()) return; Thread.sleep(25) }
    }

    private fun launch(tab: Int = R.id.navigation_ticket): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { offMain { it.get().prefs.setOnboarded(true) } }
            .pause().stop().destroy()
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = tab
        idle()
        return activity
    }

    private fun MainActivity.nav() = (supportFragmentManager.findFragmentByTag("main") as MainFragment)
        .childFragmentManager.findFragmentById(R.id.nav_host_fragment).let { it as NavHostFragment }

    private fun MainActivity.destination() = nav().navController.currentDestination?.id

    /** The "All tickets" page of the Tickets tab, chosen as the user swipes to it. */
    private fun MainActivity.allTickets(): AllTicketsFragment {
        val tickets = nav().childFragmentManager.primaryNavigationFragment!!
        tickets.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewpager).currentItem = 1
        waitFor { tickets.childFragmentManager.fragments.any { it is AllTicketsFragment && it.view != null } }
        return tickets.childFragmentManager.fragments.filterIsInstance<AllTicketsFragment>().first()
    }

    private fun AllTicketsFragment.list() = requireView().findViewById<RecyclerView>(R.id.recycler_view_all_tickets)
    private fun AllTicketsFragment.items(): List<SharedTicketsAdapter.Item> = (list().adapter as SharedTicketsAdapter).data

    private fun AllTicketsFragment.tap(item: SharedTicketsAdapter.Item) {
        val list = list()
        val adapter = list.adapter as SharedTicketsAdapter
        val position = adapter.data.indexOf(item)
        val row = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(row, position)
        row.itemView.performClick()
    }

    private fun groups(all: AllTicketsFragment) = all.items().filterIsInstance<SharedTicketsAdapter.Item.ProductGroupItem>()

    @Test
    fun allTicketsListsTheProductGroups() {
        val activity = launch()
        val all = activity.allTickets()
        waitFor { groups(all).isNotEmpty() }
        assertEquals(listOf("Einzelfahrt", "Tageskarte", "Wochenkarte", "Monatskarte", "Deutschlandticket", "SparPass", "Hessenticket"), groups(all).map { it.group.title })
    }

    @Test
    fun aGroupOpensTheRouteSearchForItsTicket() {
        val activity = launch()
        val all = activity.allTickets()
        waitFor { groups(all).isNotEmpty() }
        all.tap(groups(all).first { it.group.title == "Einzelfahrt" })
        waitFor { activity.destination() == R.id.search_product }
        assertEquals(R.id.search_product, activity.destination())
    }

    /** The Hessenticket is bought directly: its group opens the purchase of its one product, without a route. */
    @Test
    fun theHessenticketIsBoughtDirectlyFromItsGroup() {
        val activity = launch()
        val all = activity.allTickets()
        waitFor { groups(all).isNotEmpty() }
        all.tap(groups(all).first { it.group.title == "Hessenticket" })
        waitFor { activity.destination() == R.id.buy_ticket }
        assertEquals(R.id.buy_ticket, activity.destination())
        val buy = activity.nav().childFragmentManager.primaryNavigationFragment as com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketFragment
        val methods = buy.requireView().findViewById<RecyclerView>(R.id.payment_methods)
        waitFor { (methods.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        val adapter = methods.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val account = adapter.createViewHolder(methods, adapter.getItemViewType(0))
        adapter.bindViewHolder(account, 0) // ACCOUNT comes first for a signed-in user
        account.itemView.performClick()
        buy.requireView().findViewById<com.miravex.rmv30.ui.views.RMVCheckBox>(R.id.terms_and_privacy).isChecked = true
        idle()
        backend.paymentPaid = true
        buy.requireView().findViewById<android.view.View>(R.id.buy_button).performClick()
        waitFor { activity.destination() == R.id.navigation_ticket }
        assertEquals(R.id.navigation_ticket, activity.destination())
        val bought = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder()
            .url("${AppConfig.baseUrlTicket}ticket/channel/${AppConfig.channelId}/ticket?accountId=$ACCOUNT").header("Authorization", "Bearer $token").build())
            .execute().use { org.json.JSONObject(it.body!!.string()).getJSONArray("content") }
        assertEquals(1, bought.length())
        assertEquals("Hessenticket", bought.getJSONObject(0).getString("name"))
    }

    /** A connection's ticket button (Trip tab) for a connection DB sells no ticket for: the app's products for it. */
    @Test
    fun aConnectionsTicketButtonOpensTheRecommendedProducts() {
        val activity = launch(R.id.navigation_information)
        de.talnolor.rmv.TalnolorLibraryDelegates.ticketButtonClickListener!!
            .onTicketButtonClicked(de.talnolor.rmv.planner.ConnectionUserInputData(sid = 3000001, did = 3500007, date = Date()))
        waitFor { activity.destination() == R.id.recommended_products }
        assertEquals(R.id.recommended_products, activity.destination())
    }

    private fun signedIn
(accessToken: String): AuthState {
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
