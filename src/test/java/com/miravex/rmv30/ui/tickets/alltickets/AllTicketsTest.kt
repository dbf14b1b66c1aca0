package com.miravex.rmv30.ui.tickets.alltickets

import com.miravex.rmv30.offMain
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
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
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsFragment
import de.talnolor.hci.server.HciStandInRule
import de.talnolor.rmv.locationsearch.RmvLocationSearchFragment
import talnolor.LocationHistoryRepository
import de.talnolor.data.Location
import de.talnolor.rmv.history.RmvLocationHistoryEntry
import kotlinx.coroutines.Dispatchers
import talnolor.TicketPlannerFragment
import talnolor.allFragments
import talnolor.dataStore
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import android.widget.LinearLayout
import androidx.core.view.children
import talnolor.find
import talnolor.idleUntil
import talnolor.rowWith
import talnolor.texts

/**
 * The ticket shop, the Tickets tab's "All tickets", for a signed-in user, against the tickets backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class AllTicketsTest {
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()
    private val backend = TicketsBackendStandIn()
    private lateinit var token: String
    /** This application's location history, held for the test (the app holds it only weakly). */
    private lateinit var history: LocationHistoryRepository

    @get:Rule
    val hci = HciStandInRule()

    @Before
    fun setUp() = offMain {
        LocationHistoryRepository.instanceRef = null // the location history stays with the application that opened it
        history = LocationHistoryRepository.getInstance(app)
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
    fun tearDown() { settleDataStores(); backend.stop(); stopKoin(); LocationHistoryRepository.instanceRef = null }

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

    /** Two groups ticked as favourites, one after the other: both are kept for the next start, and both stay ticked. */
    @Test
    fun tickedFavouritesAreAllKept() {
        val activity = launch()
        val all = activity.allTickets()
        waitFor { groups(all).isNotEmpty() }
        for (title in listOf("Tageskarte", "Hessenticket")) {
            val list = all.list()
            val adapter = list.adapter as SharedTicketsAdapter
            val item = groups(all).single { it.group.title == title }
            val position = adapter.data.indexOf(item)
            val row = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(row, position)
            row.itemView.findViewById<android.widget.CheckBox>(R.id.checkbox).performClick()
            // Saved, the list is marked again from the favourites.
            waitFor { groups(all).single { it.group.title == title }.let { it !== item && it.isFavourite } }
        }
        val ticked = groups(all).filter { it.isFavourite }.map { it.group.id }
        assertEquals(2, ticked.size)
        assertEquals(ticked.toSet(), offMain { PreferencesStorage(app, NetworkModule.provideMoshi()).getFavourites() })
    }

    /** Taps the ticket planner's [field] and chooses the stop [name] among the recent places the search offers. */
    private fun MainActivity.chooseStop(field: Int, name: String) {
        supportFragmentManager.find<TicketPlannerFragment>()!!.requireView().findViewById<View>(field).performClick()
        idleUntil { supportFragmentManager.find<RmvLocationSearchFragment>()?.view != null }
        val list = supportFragmentManager.find<RmvLocationSearchFragment>()!!.requireView()
            .findViewById<RecyclerView>(de.talnolor.android.R.id.suggestion_recycler_view)
        idleUntil { name in list.texts() }
        list.rowWith(name).performClick()
        idleUntil { supportFragmentManager.find<RmvLocationSearchFragment>() == null }
    }

    /** A group opens the route search for its ticket: start and destination chosen, its ticket for the route is bought. */
    @Test
    fun aGroupsTicketForARouteIsChosenAndBought() {
        // Two stops the user searched for earlier, kept as recent places.
        val stops = listOf("Lindenau Hauptbahnhof" to 900100001, "Lindenau Nordpark" to 900100005).map { (name, number) ->
            Location.Builder(name, Location.TYP_STATION).setStationNumber(number).build() }
        runBlocking(Dispatchers.IO) { stops.forEachIndexed { i, stop ->
            history.entryDao.save(RmvLocationHistoryEntry(stop.historyKey, i.toLong(), stop, false, RmvLocationHistoryEntry.NO_INDEX, null, null)) } }
        val activity = launch()
        val all = activity.allTickets()
        waitFor { groups(all).isNotEmpty() }
        all.tap(groups(all).first { it.group.title == "Einzelfahrt" })
        waitFor { activity.destination() == R.id.search_product }
        activity.chooseStop(de.talnolor.android.R.id.planner_start_input, "Lindenau Hauptbahnhof")
        activity.chooseStop(de.talnolor.android.R.id.planner_destination_input, "Lindenau Nordpark")
        val results = activity.supportFragmentManager.find<SearchProductResultsFragment>()!!.requireView().findViewById<RecyclerView>(R.id.rv_search_result_tickets)
        waitFor { results.texts().any { it.startsWith("Einzelfahrt Erwachsene") } }
        assertTrue("the customer groups and the ticket information have words", listOf<TextView>(activity.findViewById(R.id.customer_group_adult), activity.findViewById(R.id.customer_group_child),
            results.rowWith(results.texts().first { it.startsWith("Einzelfahrt Erwachsene") }).findViewById(R.id.btn_info)).all { it.text.isNotBlank() })
        // The ticket information names the route's price level (both stops in one zone) and its via: Tram 1 runs the whole way.
        results.rowWith(results.texts().first { it.startsWith("Einzelfahrt Erwachsene") }).findViewById<View>(R.id.btn_info).performClick()
        idleUntil { allFragments(activity.supportFragmentManager).any { it is RMVAlertDialogFragment && it.view != null } }
        val info = allFragments(activity.supportFragmentManager).filterIsInstance<RMVAlertDialogFragment>().single()
        val text = info.requireView().findViewById<TextView>(R.id.text).text.toString()
        assertTrue(text, "• ${app.getString(R.string.product_price_category_format, "1")}" in text.lines() && "• ohne Umstieg" in text.lines())
        info.dismiss()
        idle()
        results.rowWith(results.texts().first { it.startsWith("Einzelfahrt Erwachsene") }).findViewById<View>(R.id.ticket_button).performClick()
        // A ticket valid from the search time on is confirmed first.
        idleUntil { activity.destination() == R.id.buy_ticket || allFragments(activity.supportFragmentManager).any { it is RMVAlertDialogFragment } }
        allFragments(activity.supportFragmentManager).filterIsInstance<RMVAlertDialogFragment>().firstOrNull()?.requireView()
            ?.findViewById<LinearLayout>(R.id.action_container)?.children?.first { (it as TextView).text == app.getString(R.string.continue_cta) }?.performClick()
        waitFor { activity.destination() == R.id.buy_ticket }
        assertEquals(listOf("Einzelfahrt Erwachsene"), activity.buyPaidFromTheAccount().map { it.getString("name") })
    }

    /** The Hessenticket is bought directly: its group opens the purchase of its one product, without a route (Back leaves it, the group opens it again). */
    @Test
    fun theHessenticketIsBoughtDirectlyFromItsGroup() {
        val activity = launch()
        val all = activity.allTickets()
        waitFor { groups(all).isNotEmpty() }
        all.tap(groups(all).first { it.group.title == "Hessenticket" })
        waitFor { activity.destination() == R.id.buy_ticket }
        assertEquals(R.id.buy_ticket, activity.destination())
        val toolbar = activity.nav().childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        assertTrue(toolbar.menu.findItem(R.id.action_ticket_information).isVisible) // the product's terms, from the toolbar
        // Without a presale period the ticket starts now: the date field shows, the validity choices don't; the terms' disclaimer has words.
        val buyView = activity.nav().childFragmentManager.primaryNavigationFragment!!.requireView()
        assertTrue(buyView.findViewById<View>(R.id.ticket_validity).isShown && !buyView.findViewById<View>(R.id.validity_period_option1_radio).isShown)
        assertEquals(app.getString(talnolor.R.string.tos_disclaimer), buyView.findViewById<TextView>(R.id.tos_disclaimer).takeIf { it.isShown }?.text?.toString())
        // The group ticket has no route: its via line says it has no via (the app asks with the via 0).
        assertEquals("ohne Umstieg", buyView.findViewById<TextView>(R.id.ticket_via).text.toString())
        // Back, tapped where it is drawn (the touch goes to whatever lies on top there), leaves the purchase.
        val back = buyView.findViewById<View>(R.id.back_button)
        val at = IntArray(2).also(back::getLocationInWindow)
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down, action, at[0] + back.width / 2f, at[1] + back.height / 2f, 0))
        waitFor { activity.destination() == R.id.navigation_ticket }
        assertEquals(R.id.navigation_ticket, activity.destination())
        activity.allTickets().let { it.tap(groups(it).first { group -> group.group.title == "Hessenticket" }) }
        waitFor { activity.destination() == R.id.buy_ticket }
        val bought = activity.buyPaidFromTheAccount()
        assertEquals(1, bought.size)
        assertEquals("Hessenticket", bought[0].getString("name"))
    }

    /** On the purchase screen: the account as payment method, the terms accepted, Buy (paid); the tickets bought. */
    private fun MainActivity.buyPaidFromTheAccount(): List<JSONObject> {
        val buy = nav().childFragmentManager.primaryNavigationFragment as com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketFragment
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
        waitFor { destination() == R.id.navigation_ticket }
        assertEquals(R.id.navigation_ticket, destination())
        val bought = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder()
            .url("${AppConfig.baseUrlTicket}ticket/channel/${AppConfig.channelId}/ticket?accountId=$ACCOUNT").header("Authorization", "Bearer $token").build())
            .execute().use { org.json.JSONObject(it.body!!.string()).getJSONArray("content") }
        return (0 until bought.length()).map { bought.getJSONObject(it) }
    }

    /** A connection's ticket button (Trip tab) for a connection DB sells no ticket for: the app's products for it. */
    @Test
    fun aConnectionsTicketButtonOpensTheRecommendedProducts() {
        val activity = launch(R.id.navigation_information)
        de.talnolor.rmv.TalnolorLibraryDelegates.ticketButtonClickListener!!
            .onTicketButtonClicked(de.talnolor.rmv.planner.ConnectionUserInputData(sid = 900100008, did = 900100005, date = Date()))
        waitFor { activity.destination() == R.id.recommended_products }
        assertEquals(R.id.recommended_products, activity.destination())
        // The titled sheet lists the tickets for the connection's stops, via the stop where the ride changes (Bus 42 to Tram 1).
        val sheet = activity.nav().childFragmentManager.fragments.filterIsInstance<com.miravex.rmv30.ui.tickets.alltickets.searchproduct.RecommendedProductsFragment>().single()
        assertEquals(app.getString(talnolor.R.string.recommended_products_header), sheet.requireView().findViewById<TextView>(R.id.toolbar_title).text.toString())
        val results = sheet.requireView().findViewById<View>(R.id.results_container).findViewById<RecyclerView>(R.id.rv_search_result_tickets)
        waitFor { results?.texts().orEmpty().any { it.startsWith("Einzelfahrt Erwachsene") } }
        assertTrue(results.texts().toString(), results.texts().any { it.startsWith("Einzelfahrt Erwachsene") } && "über Lindenau Hauptbahnhof" in results.texts())
        // Its toolbar's Close item closes it.
        sheet.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_close, 0)
        waitFor { activity.destination() != R.id.recommended_products }
        assertNotEquals(R.id.recommended_products, activity.destination())
    }

    /** A route ticket bought from a trip's ticket button: My tickets opens, then Trip in the bar opens the Trip tab. */
    @Test
    fun afterATicketBoughtFromATripTheBarOpensTheTripTab() {
        val activity = launch(R.id.navigation_information)
        de.talnolor.rmv.TalnolorLibraryDelegates.ticketButtonClickListener!!
            .onTicketButtonClicked(de.talnolor.rmv.planner.ConnectionUserInputData(sid = 900100008, did = 900100005, date = Date()))
        waitFor { activity.destination() == R.id.recommended_products }
        val sheet = activity.nav().childFragmentManager.fragments.filterIsInstance<com.miravex.rmv30.ui.tickets.alltickets.searchproduct.RecommendedProductsFragment>().single()
        val results = sheet.requireView().findViewById<View>(R.id.results_container).findViewById<RecyclerView>(R.id.rv_search_result_tickets)
        waitFor { results.texts().any { it.startsWith("Einzelfahrt Erwachsene") } }
        results.rowWith(results.texts().first { it.startsWith("Einzelfahrt Erwachsene") }).findViewById<View>(R.id.ticket_button).performClick()
        waitFor { activity.destination() == R.id.buy_ticket }
        activity.buyPaidFromTheAccount()
        val bar = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        bar.selectedItemId = R.id.navigation_information
        idle()
        assertEquals(R.id.navigation_information, activity.destination())
        assertEquals(R.id.navigation_information, bar.selectedItemId)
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
