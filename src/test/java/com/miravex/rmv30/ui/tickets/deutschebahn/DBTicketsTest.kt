package com.miravex.rmv30.ui.tickets.deutschebahn

import com.miravex.rmv30.offMain
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.R
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.di.NetworkModule
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.ui.MainFragment
import com.miravex.rmv30.ui.tickets.SharedTicketsAdapter
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketsFragment
import de.talnolor.rmv.TalnolorLibraryDelegates
import de.talnolor.rmv.external.DbTicketPrice
import de.talnolor.rmv.planner.ConnectionUserInputData
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import talnolor.dataStore
import android.os.Bundle
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.server.HciStandInRule
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.planner.PlannerFragment
import de.talnolor.rmv.planner.RmvPlannerFragment
import talnolor.ConnectionOverviewFragment
import talnolor.MapFragment
import talnolor.find
import talnolor.viewsOf
import talnolor.idleUntil
import talnolor.composeNodes
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/**
 * Deutsche Bahn tickets for a connection of the Trip tab (searched against the journey-planner stand-in), against the
 * DB gateway of the tickets backend stand-in: the trip's price on its ticket button, DB's offers, the purchase preview
 * with a BahnCard, the consent and the booking at DB's page, whose ticket My tickets shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class DBTicketsTest {
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()
    private val backend = TicketsBackendStandIn()

    @get:Rule
    val hci = HciStandInRule()

    /** A trip on the regional train RB15 (DB sells its ticket). */
    private val trainTrip = ConnectionUserInputData(sid = 3000001, did = 3000121, date = Date(), products = listOf("RB 15"))

    @Before
    fun setUp() = offMain {
        backend.start()
        // A fixed device id, so anything the app derives from ANDROID_ID is the same in every run.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        app.dataStore.edit { it.clear() }
        val token = backend.signIn(ACCOUNT, "Erika", "Mustermann")
        // Sign-in is not rebuilt: the user is signed in as AppAuth leaves one, with the account the app stores.
        val prefs = PreferencesStorage(app, NetworkModule.provideMoshi())
        prefs.setAuthState(signedIn(token))
        prefs.setAccount(AccountResponse(ACCOUNT, "ext-$ACCOUNT",
            AccountResponse.BasicData(2, "Erika", "Mustermann", Date(0), "Hauptstr. 1", "60311", "Frankfurt", "erika@example.org", "")))
    }

    @After
    fun tearDown() { settleDataStores(); backend.stop(); stopKoin() }

    /**
     * Runs what is already queued on the main looper, without moving its clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds (loads run on IO threads). */
    private fun waitFor(done: () -> Boolean) {
        // At most 200 rounds of idling and 25 ms sleeps, about five seconds; on timeout it returns
        // without failing, so the assertion after each call is what reports a miss.
        repeat(200) { idle(); if (done()) return; Thread.sleep(25) }
    }

    private fun launch(): MainActivity = launchController().get()

    private fun launchController(): org.robolectric.android.controller.ActivityController<MainActivity> {
        val intent = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        // This first activity only writes the onboarded flag and is then torn down, so the
        // activity built next starts past onboarding.
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { offMain { it.get().prefs.setOnboarded(true) } }
            .pause().stop().destroy()
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        // Switches to the Trip tab, where every flow of these tests begins.
        controller.get().findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_information
        idle()
        return controller
    }

    private fun MainActivity.nav() = (supportFragmentManager.findFragmentByTag("main") as MainFragment)
        .childFragmentManager.findFragmentById(R.id.nav_host_fragment).let { it as NavHostFragment }

    private fun MainActivity.destination() = nav().navController.currentDestination?.id

    private fun MainActivity.current(): Fragment = nav().childFragmentManager.fragments.last()

    /** The trip's price as the planner asks the app for it (the loader the app hands the planner). */
    private fun price(trip: ConnectionUserInputData): DbTicketPrice =
        runBlocking { TalnolorLibraryDelegates.dbTicketLoader!!.loadDbTicketPrice(trip) }

    @Test
    fun aTrainTripsPriceComesFromDbAndABusTripHasNone() {
        launch()
        val price = price(trainTrip)
        // DB's cheapest offer (the stand-in's fare for these stops: 31.00 € flexible, 60 % of it as the saver fare).
        assertEquals(1860, price.price)
        // The price is in cents: 1860 is shown as 18,60 € with the comma and the euro sign.
        assertEquals("ab 18,60 €", price.text)
        assertNotNull(price.url)
        // A bus-only trip still gets a price object, but its price is null.
        assertNull(price(trainTrip.copy(products = listOf("Bus 42"))).price)
    }

    /**
     * The Trip tab's search from the main station to the east station, tomorrow at ten (as the map opens the planner
     * with a search): its connections on the regional train RB 15 show DB's cheapest price on their ticket button
     * (4.92 € for these stops), which the user taps.
     */
    private fun MainActivity.tapTrainTripsTicketButton() {
        fun station(name: String, number: Int) = Location.Builder(name, Location.TYP_STATION).setStationNumber(number).build()
        // Tomorrow at 10:00, seconds left as they are, so the search time always lies ahead of
        // now.
        val tomorrowAtTen = MyCalendar().setTimeMillis(java.util.Calendar.getInstance().apply {
            add(java.util.Calendar.DAY_OF_MONTH, 1); set(java.util.Calendar.HOUR_OF_DAY, 10); set(java.util.Calendar.MINUTE, 0) }.timeInMillis)
        val params = TalnolorConnectionRequestParams(station("Lindenau Hauptbahnhof", 900100001), station("Lindenau Ost Bahnhof", 900100007), tomorrowAtTen)
        // The request travels serialized in the planner's arguments under ARG_REQUEST_PARAMS.
        val planner = RmvPlannerFragment().apply { arguments = Bundle().apply { putString(PlannerFragment.ARG_REQUEST_PARAMS, params.serialize()) } }
        // Pushed onto the stack navigation found from the map fragment.
        Navigation.findStackNavigationController(supportFragmentManager.find<MapFragment>()!!).addToStack(planner)
        // Looks through the connection overview's compose semantics for a text node holding the
        // price with either decimal point or comma, whichever the locale gives.
        fun priceShown() = supportFragmentManager.find<ConnectionOverviewFragment>()?.view?.let(::composeNodes)
            ?.firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { "4.92" in it.text || "4,92" in it.text } == true }
        idleUntil { priceShown() != null }
        // The price text itself may carry no click action: walks up its parents to the first node
        // with OnClick and invokes that action, as a tap on the button would.
        generateSequence(priceShown()) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The train trip's ticket button with DB's price: DB's offers, by travel class. */
    private fun openOffers(activity: MainActivity): Pair<DBProductsFragment, List<RecyclerView.ViewHolder>> {
        activity.tapTrainTripsTicketButton()
        waitFor { activity.destination() == R.id.db_products }
        val offers = activity.nav().childFragmentManager.fragments.filterIsInstance<DBProductsFragment>().single()
        val list = offers.requireView().findViewById<RecyclerView>(R.id.products)
        waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Each position gets its own bound holder outside any layout pass; for the train trip that
        // is five rows, two class headers and three offers.
        val rows = (0 until adapter.itemCount).map { adapter.createViewHolder(list, adapter.getItemViewType(it)).also { row -> adapter.bindViewHolder(row, it) } }
        return offers to rows
    }

    @Test
    fun aTrainConnectionsTicketButtonShowsDbsOffersByClass() {
        val activity = launch()
        val (_, rows) = openOffers(activity)
        val names = rows.filterIsInstance<DBProductsAdapter.Item.Product.ProductHolder>().map { it.nameView.text.toString() }
        // Offer names and headers are compared as separate lists, each in adapter order.
        assertEquals(listOf("Sparpreis", "Flexpreis", "Flexpreis"), names)
        val headers = rows.filterIsInstance<DBProductsAdapter.Item.GroupTitle.GroupTitleHolder>().map { it.textView.text.toString() }
        assertEquals(listOf(app.getString(R.string.db_travel_class_secondclass), app.getString(R.string.db_travel_class_firstclass)), headers)
        val info = rows.filterIsInstance<DBProductsAdapter.Item.Product.ProductHolder>().map { it.infoButton.text.toString() }
        // All three offer rows carry the same ticket-information label on their info button.
        assertEquals(List(3) { app.getString(R.string.ticket_information_header) }, info)
    }

    /** The offers sheet is titled "DB ticket", and a finger on its Close leads back to the trip list. */
    @Test
    fun theOffersSheetIsTitledAndItsCloseLeadsBackToTheTrips() {
        val activity = launch()
        val (offers, _) = openOffers(activity)
        assertEquals("DB ticket", offers.requireView().findViewById<TextView>(R.id.toolbar_title).text.toString())
        val close = offers.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
            .viewsOf(androidx.appcompat.view.menu.ActionMenuItemView::class.java).single { it.text == app.getString(R.string.close) }
        // The item's place in its window, used to send a real touch at its centre instead of
        // calling its click listener.
        val at = IntArray(2).also(close::getLocationInWindow)
        // The sheet draws in its own dialog window, so the touch goes to that window's decor view,
        // not the activity's.
        val window = offers.dialog!!.window!!.decorView
        val down = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach { action ->
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, action, at[0] + close.width / 2f, at[1] + close.height / 2f, 0))
        }
        // Done only when the Trip tab is current again and the sheet's dialog is gone.
        waitFor { activity.destination() == R.id.navigation_information && offers.dialog == null }
        assertEquals(R.id.navigation_information, activity.destination())
        assertTrue(activity.supportFragmentManager.find<ConnectionOverviewFragment>()!!.requireView().isShown)
    }

    private fun openPreview(activity: MainActivity): DBBuyPreviewFragment {
        val (_, rows) = openOffers(activity)
        rows.filterIsInstance<DBProductsAdapter.Item.Product.ProductHolder>()[1].ticketButton.performClick() // Flexpreis 2nd class
        waitFor { activity.destination() == R.id.db_buy_preview }
        val preview = activity.nav().childFragmentManager.fragments.filterIsInstance<DBBuyPreviewFragment>().single()
        // The price comes with the offer; the ticket holder, read from the stored account, comes after it.
        waitFor { preview.view?.let { it.findViewById<TextView>(R.id.ticket_price).text.isNotEmpty() &&
            it.findViewById<com.miravex.rmv30.ui.tickets.views.DropdownView>(R.id.ticket_holder).text.isNotEmpty() } == true }
        return preview
    }

    @Test
    fun anOfferOpensItsPurchasePreview() {
        val activity = launch()
        val preview = openPreview(activity)
        assertEquals(R.id.db_buy_preview, activity.destination())
        val price = preview.requireView().findViewById<TextView>(R.id.ticket_price).text.toString()
        assertTrue(price, price.contains("8,20") || price.contains("8.20")) // DB's flexible fare for the train trip
        assertEquals(app.getString(R.string.db_travel_class_secondclass), preview.requireView().findViewById<TextView>(R.id.travel_class).text.toString())
        val buy = preview.requireView().findViewById<TextView>(R.id.buy_button)
        // A height above zero shows the button was laid out, not only inflated.
        assertTrue("Buy has a height and a word", buy.height > 0 && buy.text.isNotBlank())
        assertTrue("Back has a height", preview.requireView().findViewById<android.view.View>(R.id.back_button).height > 0)
        // The holder name is built from the first and last name of the account stored in setUp.
        assertEquals("Erika Mustermann", preview.requireView().findViewById<com.miravex.rmv30.ui.tickets.views.DropdownView>(R.id.ticket_holder).text.toString())
    }

    /** A BahnCard chosen in the preview: DB's offer is asked again with the card, and its lower price shows. */
    @Test
    fun aBahnCardChosenInThePreviewLowersThePrice() {
        val activity = launch()
        val preview = openPreview(activity)
        preview.requireView().findViewById<android.view.View>(R.id.bahn_card).performClick()
        // The BahnCard choice is its own navigation destination, shown as a dialog fragment in the
        // nav host.
        waitFor { activity.destination() == R.id.bahn_card_selection }
        val cards = activity.nav().childFragmentManager.fragments.filterIsInstance<BahnCardSelectionDialog>().single()
        val list = cards.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The label the wanted row must show, as the BahnCard value renders it for this context.
        val bc25 = com.miravex.rmv30.data.models.deutschebahn.BahnCard.SECOND_CLASS_25.toString(app)
        val row = (0 until adapter.itemCount).map { adapter.createViewHolder(list, adapter.getItemViewType(it)).also { r -> adapter.bindViewHolder(r, it) } }
            .single { (it.itemView as TextView).text.toString() == bc25 }
        row.itemView.performClick()
        // Moves the looper clock a second ahead so work the choice posted with a delay runs before
        // polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { activity.destination() == R.id.db_buy_preview && preview.view?.findViewById<TextView>(R.id.ticket_price)?.text?.contains("15") == true }
        // 25 % off the 8.20 € flexible fare.
        val price = preview.requireView().findViewById<TextView>(R.id.ticket_price).text.toString()
        // 8.20 € × 0.75 = 6.15 €, the price DB's offer returns when asked again with the BahnCard
        // 25.
        assertTrue(price, price.contains("6,15") || price.contains("6.15"))
    }

    @Test
    fun bookingAtDbStoresTheTicketAndMyTicketsShowsIt() {
        backend.paymentPaid = true
        val activity = launch()
        val preview = openPreview(activity)
        preview.requireView().findViewById<Button>(R.id.buy_button).performClick()
        // The signed-in user is asked before the name goes to DB: agree and continue.
        waitFor { preview.parentFragmentManager.findFragmentByTag("DBDataHandoffConsentDialogFragment") != null }
        val consent = preview.parentFragmentManager.findFragmentByTag("DBDataHandoffConsentDialogFragment") as DBDataHandoffConsentDialogFragment
        val dialogView = consent.dialog!!.window!!.decorView
        // Each shown text is compared with its string resource in one list, so a missing or
        // swapped text shows in the failure message.
        assertEquals(listOf(R.string.db_data_handover_overlay_header, talnolor.R.string.db_data_handover_overlay_text, R.string.db_data_handover_overlay_checkbox, R.string.db_data_handover_overlay_cta).map(app::getString),
            listOf(R.id.title, R.id.text, R.id.check_box_label, R.id.primary_action).map { consent.requireView().findViewById<TextView>(it).text.toString() })
        dialogView.findViewById<com.miravex.rmv30.ui.views.RMVCheckBox>(R.id.check_box).isChecked = true
        dialogView.findViewById<Button>(R.id.primary_action).performClick()
        // A second of looper time lets the consent's delayed work run before the started activity
        // is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // DB's booking page opens in the app's booking activity.
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // nextStartedActivityForResult removes the entry it returns, so the value is kept in
        // started and read only once.
        waitFor { started = shadowOf(activity).nextStartedActivityForResult; started != null }
        // Robolectric does not start the next activity itself, so the booking activity is built by
        // hand from the intent MainActivity sent.
        val booking = Robolectric.buildActivity(DBBookingActivity::class.java, started!!.intent).setup().get()
        idle()
        val webView = booking.findViewById<WebView>(R.id.web_view)
        val url = shadowOf(webView).lastLoadedUrl
        // The loaded page URL carries the holder's first and last name as the fst and lst
        // parameters.
        assertTrue(url, url.contains("fst=Erika") && url.contains("lst=Mustermann"))
        // The page (served by the stand-in) ends in its "buy" link, which the booking activity intercepts.
        val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        val buy = Regex("href=\"(rmvapp://dbticket[^\"]+)\"").find(page)!!.groupValues[1]
        // Handed to the web view client as a main-frame GET with a gesture, the way a user's tap
        // on the link would reach it.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, tap(buy))
        waitFor { booking.isFinishing }
        // The booking's outcome is read from the result code it set before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(booking).resultCode)
        // Robolectric does not route the result back by itself; it is handed to MainActivity with
        // the same intent the booking was started with.
        shadowOf(activity).receiveResult(started!!.intent, shadowOf(booking).resultCode, shadowOf(booking).resultIntent)
        waitFor { activity.destination() == R.id.navigation_ticket }
        assertEquals(R.id.navigation_ticket, activity.destination())
        // Walks from the Tickets tab to My tickets' adapter; any missing step yields an empty
        // list, so waitFor can keep polling.
        fun dbTickets() = activity.nav().childFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
            ?.filterIsInstance<MyTicketsFragment>()?.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view_my_tickets)
            ?.adapter.let { it as? SharedTicketsAdapter }?.data.orEmpty().filterIsInstance<SharedTicketsAdapter.Item.DBTicketItem>()
        waitFor { dbTickets().isNotEmpty() }
        assertEquals(listOf("Flexpreis 2. Klasse"), dbTickets().map { it.ticket.name })
        // Its row shows the trip's stops and opens the stored ticket image (PNG) in the app's web view.
        val myTickets = activity.nav().childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<MyTicketsFragment>().first()
        val list = myTickets.requireView().findViewById<RecyclerView>(R.id.recycler_view_my_tickets)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val position = (adapter as SharedTicketsAdapter).data.indexOf(dbTickets().single())
        // The DB ticket's row bound into a fresh holder at its position in the adapter, to read
        // its stop labels.
        val row = adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) } as SharedTicketsAdapter.Item.DBTicketItem.ViewHolder
        assertEquals("Lindenau Hauptbahnhof" to "Lindenau Ost Bahnhof", row.from.text.toString() to row.to.text.toString())
        row.itemView.performClick()
        waitFor { activity.destination() == R.id.web_view_detail }
        assertEquals(R.id.web_view_detail, activity.destination())
        // The detail screen gets the page markup as urlOrData; its img source is a path relative
        // to the baseUrl argument.
        val shown = activity.nav().navController.currentBackStackEntry!!.arguments!!.getString("urlOrData")!!
        val image = Regex("<img src=\"([^\"]+)\"").find(shown)!!.groupValues[1]
        val dir = Uri.parse(activity.nav().navController.currentBackStackEntry!!.arguments!!.getString("baseUrl")).path!!
        // The image file is read from baseUrl's directory and must contain the text ticket among
        // its bytes.
        assertTrue(java.io.File(dir, image).readBytes().decodeToString().contains("ticket"))
    }

    /** DB's page answers after the app's screen behind it was rebuilt (the phone turned meanwhile): the app goes on. */
    @Test
    fun aBookingAnsweredAfterTheScreenWasRebuiltKeepsTheAppRunning() {
        backend.paymentPaid = true
        val controller = launchController()
        // Same steps as the booking test up to the finished booking activity, but on the
        // controller so MainActivity can be rebuilt.
        val preview = openPreview(controller.get())
        preview.requireView().findViewById<Button>(R.id.buy_button).performClick()
        waitFor { preview.parentFragmentManager.findFragmentByTag("DBDataHandoffConsentDialogFragment") != null }
        val consent = preview.parentFragmentManager.findFragmentByTag("DBDataHandoffConsentDialogFragment") as DBDataHandoffConsentDialogFragment
        consent.dialog!!.window!!.decorView.findViewById<com.miravex.rmv30.ui.views.RMVCheckBox>(R.id.check_box).isChecked = true
        consent.dialog!!.window!!.decorView.findViewById<Button>(R.id.primary_action).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor { started = shadowOf(controller.get()).nextStartedActivityForResult; started != null }
        val booking = Robolectric.buildActivity(DBBookingActivity::class.java, started!!.intent).setup().get()
        idle()
        val webView = booking.findViewById<WebView>(R.id.web_view)
        val page = OkHttpClient().newCall(Request.Builder().url(shadowOf(webView).lastLoadedUrl).build()).execute().use { it.body!!.string() }
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, tap(Regex("href=\"(rmvapp://dbticket[^\"]+)\"").find(page)!!.groupValues[1]))
        waitFor { booking.isFinishing }
        // recreate destroys MainActivity and builds a new one, as a configuration change does,
        // after DB's page has already finished.
        controller.recreate()
        idle()
        // As Android hands a result to the rebuilt screen: by the request code the first screen started DB's page with.
        controller.get().activityResultRegistry.dispatchResult(started!!.requestCode, shadowOf(booking).resultCode, shadowOf(booking).resultIntent)
        idle()
        // The rebuilt screen still shows the purchase preview; the test passes as long as handing
        // in the result keeps the app running there.
        assertEquals(R.id.db_buy_preview, controller.get().destination())
    }

    /** The request a tap on a link of the page makes. */
    private fun tap(link: String) = object : WebResourceRequest {
        // Every member WebResourceRequest declares, filled as for a user tapping a link in the
        // main frame.
        override fun getUrl(): Uri = Uri.parse(link)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        // true marks the request as coming from a user gesture.
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    private fun signedIn(accessToken: String): AuthState {
        val issuer = AppConfig.openIdProviderUriString
        val configuration = AuthorizationServiceConfiguration(Uri.parse("$issuer/auth"), Uri.parse("$issuer/token"))
        val request = TokenRequest.Builder(configuration, AppConfig.openIdClientId)
            .setGrantType(GrantTypeValues.REFRESH_TOKEN).setRefreshToken("refresh").build()
        // 3_600_000 ms is one hour, so the token is still unexpired for the length of any test.
        val response = TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken(accessToken)
            .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000).build()
        // update with a response and no exception stores the response's tokens as the current
        // ones.
        return AuthState(configuration).apply { update(response, null) }
    }

    private companion object {
        const val ACCOUNT = 42
    }
}
