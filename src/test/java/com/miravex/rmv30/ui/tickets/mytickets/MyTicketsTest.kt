/*
 * Drives the app's My tickets screen end to end under Robolectric, against a local tickets backend
 * and a journey-planner server rule. setUp must run before every test: it starts the backend,
 * signs in there for a bearer token, stores that token and the account in the app's preferences,
 * and buys one ticket whose UTN the tests check against. Each test then builds MainActivity
 * through launch, switches to the Tickets tab and clicks through the list, details, purchase,
 * prepaid, receipt and refund screens. Helpers call the backend directly over OkHttp to set state
 * up (cancel, buy, top up) and to read results back (ticket list, ticket state, balance). waitFor
 * polls the main looper, because loads finish on IO threads.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.offMain
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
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
import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.DeleteTicketHolderDialog
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.TicketHolderDialog
import talnolor.viewsOf

/**
 * My tickets as the Tickets tab opens it, for a signed-in user with a ticket bought earlier, against the tickets
 * backend stand-in (and the journey planner's, for a ticket's routes).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class MyTicketsTest {
    /**
     * A getter, so each access returns the application Robolectric created for the test that is
     * running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()
    /**
     * JUnit builds a new instance of the class for every test, so each test gets its own backend:
     * setUp starts it and tearDown stops it. Tests switch its paymentPaid flag on only around the
     * steps that are meant to end in a paid purchase or booking.
     */
    private val backend = TicketsBackendStandIn()
    /**
     * The journey planner's server, run as a JUnit rule; the routes test reads the requests it
     * records.
     */
    @get:org.junit.Rule
    val hci = de.talnolor.hci.server.HciStandInRule()
    /**
     * Bearer token from backend.signIn in setUp. It is the AuthState's access token and the
     * Authorization header of every direct backend call. Reading it before setUp has run throws,
     * because it is lateinit.
     */
    private lateinit var token: String
    /**
     * UTN of the ticket setUp buys. openDetails, ticketState and cancelElsewhere use it by
     * default.
     */
    private lateinit var utn: String

    @Before
    fun setUp() = offMain {
        // Started first, because every later step of setUp calls it over HTTP.
        backend.start()
        // FileProvider keeps each authority's roots in a static cache: drop the last test's (its files dir is gone).
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Every run gets the same ANDROID_ID. It is written before buyEarlier asks
        // AntiFraudService for the device id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // Empties the app's preferences DataStore, so favourites, ticket holders, onboarding and
        // auth from an earlier test do not leak in.
        app.dataStore.edit { it.clear() }
        // Registers ACCOUNT at the backend under the given names and returns the token that
        // backend calls need.
        token = backend.signIn(ACCOUNT, "Erika", "Mustermann")
        // Sign-in is not rebuilt: the user is signed in as AppAuth leaves one, with the account the app stores.
        val prefs = PreferencesStorage(app, NetworkModule.provideMoshi())
        // signedIn builds an AuthState that already holds the token, so the app starts signed in
        // without running a login flow.
        prefs.setAuthState(signedIn(token))
        // Same account id as the sign-in; the external id is "ext-" followed by 42.
        prefs.setAccount(AccountResponse(ACCOUNT, "ext-$ACCOUNT",
            AccountResponse.BasicData(2, "Erika", "Mustermann", Date(0), "Hauptstr. 1", "60311", "Frankfurt", "erika@example.org", "")))
        // Payment goes through only for this purchase, so the earlier ticket exists as paid. The
        // flag is reset right after, so later purchases by the app fail unless a test turns it on
        // again.
        backend.paymentPaid = true
        utn = buyEarlier()
        backend.paymentPaid = false
    }

    /**
     * settleDataStores runs before the backend stops. stopKoin lets the next test's application
     * start Koin again, since Koin refuses a second start while one is running.
     */
    @After
    fun tearDown() { settleDataStores(); backend.stop(); stopKoin() }

    /**
     * Runs every task queued on Robolectric's paused main looper, including posted UI updates and
     * navigation.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds (loads run on IO threads). */
    private fun waitFor(done: () -> Boolean) {
        // Polls at most 200 times, sleeping 25 ms between polls, so it gives up after roughly 5
        // seconds of sleep. It returns silently on timeout, and the caller's next assertion then
        // fails.
        repeat(200) { idle(); if (done()) return; Thread.sleep(25) }
    }

    /**
     * The first activity is built only to mark onboarding as done, then taken through pause, stop
     * and destroy. The second activity, built with the same intent, therefore starts past
     * onboarding.
     */
    private fun launch(): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { offMain { it.get().prefs.setOnboarded(true) } }
            .pause().stop().destroy()
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        // Choosing the Tickets tab in the bottom navigation is what brings My tickets up.
        activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_ticket
        idle()
        return activity
    }

    /**
     * The NavHostFragment sits inside the fragment tagged "main". Every destination check and
     * navigation call in the tests goes through it.
     */
    private fun MainActivity.nav() = (supportFragmentManager.findFragmentByTag("main") as MainFragment)
        .childFragmentManager.findFragmentById(R.id.nav_host_fragment).let { it as NavHostFragment }

    /**
     * My tickets is a child of the Tickets tab's current fragment. first() throws if that fragment
     * has not attached it yet.
     */
    private fun MainActivity.myTickets(): MyTicketsFragment =
        nav().childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<MyTicketsFragment>().first()

    private fun MyTicketsFragment.items(): List<SharedTicketsAdapter.Item> {
        // Returns an empty list while the list view or its adapter does not exist yet, so waitFor
        // predicates can call this from the very first poll.
        val adapter = requireView().findViewById<RecyclerView>(R.id.recycler_view_my_tickets)?.adapter as? SharedTicketsAdapter ?: return emptyList()
        return adapter.data
    }

    @Test
    fun myTicketsListsTheBoughtTicket() {
        val activity = launch()
        // The list can show rows of other kinds first, so the test waits for a ticket row in
        // particular.
        waitFor { activity.myTickets().items().any { it is SharedTicketsAdapter.Item.TicketItem } }
        val tickets = activity.myTickets().items().filterIsInstance<SharedTicketsAdapter.Item.TicketItem>()
        // Exactly one ticket row, the one bought in setUp; any other rows are filtered out above.
        assertEquals(listOf(utn), tickets.map { it.ticket.utn })
    }

    /** A favourite unticked in My tickets leaves the favourites; the other stays. */
    @Test
    fun aFavouriteUntickedInMyTicketsIsRemoved() {
        // Two favourites are written before launch, so My tickets opens with two product-group
        // rows.
        offMain { PreferencesStorage(app, NetworkModule.provideMoshi()).setFavourites(setOf("day", "hessen")) }
        val activity = launch()
        fun favourites() = activity.myTickets().items().filterIsInstance<SharedTicketsAdapter.Item.ProductGroupItem>()
        waitFor { favourites().size == 2 }
        val list = activity.myTickets().requireView().findViewById<RecyclerView>(R.id.recycler_view_my_tickets)
        val adapter = list.adapter as SharedTicketsAdapter
        // The row is created and bound by the test through the adapter rather than taken from the
        // laid-out list, then its checkbox is clicked.
        val position = adapter.data.indexOf(favourites().single { it.group.id == "day" })
        val row = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(row, position)
        row.itemView.findViewById<android.widget.CheckBox>(R.id.checkbox).performClick()
        waitFor { favourites().size == 1 }
        assertEquals(listOf("hessen"), favourites().map { it.group.id })
        // Unticking has to reach storage too, not only the list on screen.
        assertEquals(setOf("hessen"), offMain { PreferencesStorage(app, NetworkModule.provideMoshi()).getFavourites() })
    }

    /**
     * Null while the NavController has no destination yet, so comparisons against it just keep
     * waitFor polling.
     */
    private fun MainActivity.destination() = nav().navController.currentDestination?.id

    /**
     * The fragment of the current destination. Casting it fails if navigation has not yet arrived
     * where the caller expects.
     */
    private fun MainActivity.current(): Fragment = nav().childFragmentManager.primaryNavigationFragment!!

    /** Taps the row of the bought ticket in My tickets and waits for its details. */
    private fun openDetails(ticket: String = utn): Pair<MainActivity, MyTicketDetailsFragment> {
        val activity = launch()
        waitFor { activity.myTickets().items().isNotEmpty() } // its first rows; a ticket held on another device comes with a later answer
        waitFor { activity.myTickets().items().any { it is SharedTicketsAdapter.Item.TicketItem && it.ticket.utn == ticket } }
        val list = activity.myTickets().requireView().findViewById<RecyclerView>(R.id.recycler_view_my_tickets)
        val adapter = list.adapter as SharedTicketsAdapter
        // Position of the requested ticket's row, bound by hand as in the favourites test so that
        // its click handler can run.
        val position = adapter.data.indexOfFirst { it is SharedTicketsAdapter.Item.TicketItem && it.ticket.utn == ticket }
        val row = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(row, position)
        row.itemView.performClick()
        waitFor { activity.destination() == R.id.my_ticket_details }
        val details = activity.current() as MyTicketDetailsFragment
        // A non-empty title is taken as the sign that the ticket's details have loaded.
        waitFor { details.view?.findViewById<TextView>(R.id.tv_ticket_title)?.text?.isNotEmpty() == true }
        return activity to details
    }

    @Test
    fun tappingATicketShowsItsDetails() {
        val (_, details) = openDetails()
        // Title and holder come from the backend's ticket and from the account stored in setUp.
        assertEquals("Einzelfahrt", details.requireView().findViewById<TextView>(R.id.tv_ticket_title).text.toString())
        assertEquals("Erika Mustermann", details.requireView().findViewById<TextView>(R.id.tv_ticket_holder).text.toString())
        assertTrue("the toolbar leads back", details.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).navigationIcon != null)
        // The stops by the names and the purchase time in the display form the backend sends.
        assertEquals("Frankfurt (Main) Konstablerwache", details.requireView().findViewById<TextView>(R.id.tv_ticket_from).text.toString())
        assertEquals("Offenbach (Main) Marktplatz", details.requireView().findViewById<TextView>(R.id.tv_ticket_to).text.toString())
        val issued = details.requireView().findViewById<TextView>(R.id.tv_issue_at).text.toString()
        // The purchase time has to match the form dd.MM.yyyy / HH:mm Uhr exactly; the Regex is
        // matched against the whole text.
        assertTrue(issued, Regex("""\d{2}\.\d{2}\.\d{4} / \d{2}:\d{2} Uhr""").matches(issued))
    }

    /** The ticket control view shows the ticket filled into its layout (unpacked on an earlier run, its archive recorded as present). */
    @Test
    fun theTicketControlViewShowsTheTicketInItsLayout() {
        // Written before launch. The backslash keeps Kotlin from interpolating, so the file holds
        // the literal ${receiptNumber} placeholder.
        java.io.File(app.filesDir, "ticketlayouts/default/default").apply { mkdirs() }.resolve("default.html").writeText("<p>\${receiptNumber}</p>")
        // An assets state naming default.zip at version 1, written so the layout above counts as
        // already installed.
        java.io.File(app.filesDir, "assets").apply { mkdirs() }.resolve("state").writeText("""{"assets":[{"name":"default.zip","href":"default.zip","version":1}]}""")
        val (activity, _) = openDetails()
        // Goes to the control view directly through the generated directions, passing the UTN as
        // the argument.
        activity.nav().navController.navigate(MyTicketDetailsDirections.toTicketControlView(utn))
        var page: String? = null
        waitFor {
            // The shadow WebView keeps the last HTML loaded with a base URL; the poll stops once
            // there is any.
            page = (activity.current() as? MyTicketControlViewFragment)?.view?.findViewById<android.webkit.WebView>(R.id.web_view)
                ?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
            page != null
        }
        // The placeholder is filled with "R-" followed by the UTN, and no other markup is added.
        assertEquals("<p>R-$utn</p>", page)
    }

    /** A ticket between two stops of the journey planner's network: its routes are searched between them on Trip. */
    @Test
    fun routesForTicketOpensThePlannerOnTrip() {
        // A second ticket, bought with a route whose stop ids the planner's network knows, paid
        // like the one in setUp.
        backend.paymentPaid = true
        val ticket = buyEarlier(route = "originStopId=900100001&destinationStopId=900100005")
        backend.paymentPaid = false
        val (activity, details) = openDetails(ticket)
        val routes = details.requireView().findViewById<View>(R.id.btn_routes_for_ticket)
        // isShown requires the view and all its ancestors to be visible, and the label must not be
        // blank.
        assertTrue(routes.isShown && (routes as TextView).text.isNotBlank())
        routes.performClick()
        waitFor { activity.destination() == R.id.navigation_information }
        assertEquals(R.id.navigation_information, activity.destination())
        // If the view is missing, the safe call yields null and toString turns it into "null", so
        // waitFor simply keeps polling.
        val start = { activity.findViewById<TextView>(de.talnolor.android.R.id.planner_start_input)?.text.toString() }
        waitFor { start() == "Lindenau Hauptbahnhof" }
        assertEquals("Lindenau Hauptbahnhof", start())
        assertEquals("Lindenau Nordpark", activity.findViewById<TextView>(de.talnolor.android.R.id.planner_destination_input).text.toString())
        talnolor.idleUntil { hci.server.requests.any { "TripSearch" in it.toString() } } // the planner searches after 300 ms
        val search = hci.server.requests.first { "TripSearch" in it.toString() }.toString()
        // Both stop ids of the ticket's route must appear in the planner's first TripSearch
        // request.
        assertTrue(search, "900100001" in search && "900100005" in search)
    }

    @Test
    fun buyingTheSameTicketAgainOpensThePurchaseAndRefusesItWithoutAcceptedTerms() {
        cancelElsewhere() // a past ticket: its primary action buys it again
        val (activity, details) = openDetails()
        details.requireView().findViewById<View>(R.id.btn_primary_action).performClick()
        waitFor { activity.destination() == R.id.buy_ticket }
        assertEquals(R.id.buy_ticket, activity.destination())
        val buy = activity.current() as com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketFragment
        val terms = buy.requireView().findViewById<com.miravex.rmv30.ui.views.RMVCheckBox>(R.id.terms_and_privacy)
        // Terms are unticked explicitly, so the refusal cannot depend on the checkbox's default
        // state.
        terms.isChecked = false
        idle()
        buy.requireView().findViewById<View>(R.id.buy_button).performClick()
        idle()
        // After the click the terms checkbox is flagged, and navigation below stays on the
        // purchase.
        assertTrue(terms.isError)
        // No payment method chosen either: its error line asks for one.
        assertEquals(app.getString(R.string.paymethod_input_error), buy.requireView().findViewById<TextView>(R.id.payment_method_error).takeIf { it.isShown }?.text?.toString())
        assertEquals(R.id.buy_ticket, activity.destination())
        backend.paymentPaid = true
        assertEquals(listOf(utn), ticketsOnBackend()) // no second ticket was ordered
    }

    /** Buying again, paid from the account: the purchase completes and the app returns to the Tickets tab. */
    @Test
    fun aPaidPurchaseEndsOnMyTickets() {
        cancelElsewhere()
        val (activity, details) = openDetails()
        details.requireView().findViewById<View>(R.id.btn_primary_action).performClick()
        waitFor { activity.destination() == R.id.buy_ticket }
        val buy = activity.current() as com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketFragment
        val methods = buy.requireView().findViewById<RecyclerView>(R.id.payment_methods)
        waitFor { (methods.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        val adapter = methods.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val account = adapter.createViewHolder(methods, adapter.getItemViewType(0))
        // Binding position 0 of the methods list and clicking it chooses the account method.
        adapter.bindViewHolder(account, 0) // ACCOUNT comes first for a signed-in user
        account.itemView.performClick()
        buy.requireView().findViewById<com.miravex.rmv30.ui.views.RMVCheckBox>(R.id.terms_and_privacy).isChecked = true
        idle()
        // Payment goes through only from here on, so the purchase the button sends is the only one
        // that gets paid.
        backend.paymentPaid = true
        buy.requireView().findViewById<View>(R.id.buy_button).performClick()
        // A completed purchase navigates back to the Tickets tab.
        waitFor { activity.destination() == R.id.navigation_ticket }
        assertEquals(R.id.navigation_ticket, activity.destination())
        // Two tickets: the one from setUp and the one just bought.
        assertEquals(2, ticketsOnBackend().size)
    }

    /** A saved ticket holder is deleted from the holder choice's delete list and is gone from the choice. */
    @Test
    fun aSavedTicketHolderIsDeletedFromTheHolderChoice() {
        // A second, saved holder is stored before launch; the signed-in user is offered alongside
        // it.
        offMain { PreferencesStorage(app, NetworkModule.provideMoshi()).setTicketHolders(listOf(TicketHolder("Max", "Mustermann", Date(315532800000L)))) }
        cancelElsewhere() // a past ticket: its primary action buys it again
        val (activity, details) = openDetails()
        details.requireView().findViewById<View>(R.id.btn_primary_action).performClick()
        waitFor { activity.destination() == R.id.buy_ticket }
        val buy = activity.current() as com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketFragment
        val purchase = androidx.lifecycle.ViewModelProvider(buy)[com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketViewModel::class.java]
        // The purchase's view model has chosen a holder, so the holder field is ready to open the
        // choice.
        waitFor { purchase.ticketHolder.value != null }
        buy.requireView().findViewById<View>(R.id.ticket_holder).performClick()
        waitFor { activity.destination() == R.id.ticket_holder }
        // Dialog destinations live in the NavHostFragment's child manager; single() throws unless
        // exactly one is open.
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
        // Every row of the delete list is created and bound, so its texts can be searched.
        val names = (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }
        }
        // Exactly one row must show "Max"; single throws on zero or on several.
        val max = names.single { row -> row.itemView.viewsOf(TextView::class.java).any { it.text.toString().contains("Max") } }
        max.itemView.performClick()
        // Storage is re-read on every poll, and the choice must be open again at the same time.
        waitFor { activity.destination() == R.id.ticket_holder && offMain { PreferencesStorage(app, NetworkModule.provideMoshi()).getTicketHolders() }.isEmpty() }
        assertEquals(R.id.ticket_holder, activity.destination())
        assertTrue(offMain { PreferencesStorage(app, NetworkModule.provideMoshi()).getTicketHolders() }.isEmpty())
    }

    /** Buying again for someone else: a ticket holder added from the purchase's holder choice gets the ticket. */
    @Test
    fun aTicketHolderAddedInThePurchaseGetsTheTicket() {
        cancelElsewhere()
        val (activity, details) = openDetails()
        details.requireView().findViewById<View>(R.id.btn_primary_action).performClick()
        waitFor { activity.destination() == R.id.buy_ticket }
        val buy = activity.current() as com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketFragment
        val purchase = androidx.lifecycle.ViewModelProvider(buy)[com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketViewModel::class.java]
        waitFor { purchase.ticketHolder.value != null } // the signed-in user first
        buy.requireView().findViewById<View>(R.id.ticket_holder).performClick()
        waitFor { activity.destination() == R.id.ticket_holder }
        val holders = activity.nav().childFragmentManager.fragments.filterIsInstance<com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.TicketHolderDialog>().single()
        val addHolder = holders.requireView().findViewById<TextView>(R.id.btn_add_ticket_holder)
        assertEquals(app.getString(R.string.add_further_ticketholder_cta), addHolder.text.toString())
        addHolder.performClick()
        waitFor { activity.destination() == R.id.add_ticket_holder }
        val add = activity.nav().childFragmentManager.fragments.filterIsInstance<com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.AddTicketHolderDialog>().single()
        val rows = listOf(R.id.first_name, R.id.last_name, R.id.date_of_birth, R.id.btn_add).map { add.requireView().findViewById<View>(it) }
        // zipWithNext pairs neighbours: first name with last name, last name with date of birth,
        // date of birth with Add. Each lower view's top must not lie above the view above it.
        assertTrue("the fields and Add lie one under the other", rows.zipWithNext().all { (above, below) -> below.top >= above.bottom })
        add.requireView().findViewById<android.widget.EditText>(R.id.et_first_name).setText("Max")
        add.requireView().findViewById<android.widget.EditText>(R.id.et_last_name).setText("Mustermann")
        add.requireView().findViewById<android.widget.EditText>(R.id.et_date_of_birth).setText(app.language.format(Date(315532800000L))) // 1 Jan 1980
        add.requireView().findViewById<View>(R.id.btn_add).performClick()
        // Adding the holder returns to the purchase, and the view model now holds the new holder.
        waitFor { activity.destination() == R.id.buy_ticket && purchase.ticketHolder.value?.firstName == "Max" }
        val methods = buy.requireView().findViewById<RecyclerView>(R.id.payment_methods)
        waitFor { (methods.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        val adapter = methods.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val account = adapter.createViewHolder(methods, adapter.getItemViewType(0))
        adapter.bindViewHolder(account, 0)
        account.itemView.performClick()
        buy.requireView().findViewById<com.miravex.rmv30.ui.views.RMVCheckBox>(R.id.terms_and_privacy).isChecked = true
        idle()
        // Payment is switched on just before the buy, as in the account purchase test.
        backend.paymentPaid = true
        buy.requireView().findViewById<View>(R.id.buy_button).performClick()
        waitFor { activity.destination() == R.id.navigation_ticket }
        // The new ticket is the only UTN other than setUp's; single throws if there are none or
        // several.
        val bought = ticketsOnBackend().single { it != utn }
        // The backend's ticket keeps the holder under extraData.ticketHolder, which must be the
        // added holder rather than the account owner.
        val holder = ticketState(bought).getJSONObject("extraData").getJSONObject("ticketHolder")
        assertEquals("Max Mustermann", holder.getString("firstname") + " " + holder.getString("lastname"))
    }

    /** A prepaid account of the user at the backend, topped up with [cents]; its id. */
    private fun prepaidAccount(cents: Int): Int {
        val http = OkHttpClient()
        // Posts JSON with the bearer token and parses the reply as JSON. A reply without a body
        // fails at the non-null assertion.
        fun post(path: String, body: JSONObject) = http.newCall(Request.Builder().url("${AppConfig.baseUrlPrepaid}$path").header("Authorization", "Bearer $token")
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()).execute().use { JSONObject(it.body!!.string()) }
        // Creates the user's prepaid account, linked by ACCOUNT as a string, and reads back the
        // new account id.
        val id = post("prepaid/account", JSONObject().put("mandantId", 2).put("channelId", 6).put("externalCustomerId", ACCOUNT.toString()).put("prepaidType", "PREPAID40"))
            .getInt("accountId")
        // The deposit is a paid booking, so payments are on only while it is posted. For example,
        // prepaidAccount(2000) leaves a balance of 2000, which the app shows as 20,00 or 20.00.
        backend.paymentPaid = true
        post("prepaid/account/$id/booking", JSONObject().put("accountId", id).put("amount", cents).put("type", "DEPOSIT").put("purpose", "ADD_VALUE_APP"))
        backend.paymentPaid = false
        return id
    }

    /**
     * The balance as the backend returns it, an integer in the same units as the deposit, so 2000
     * means 20,00.
     */
    private fun prepaidBalance(id: Int) = OkHttpClient().newCall(Request.Builder().url("${AppConfig.baseUrlPrepaid}prepaid/account/$id")
        .header("Authorization", "Bearer $token").build()).execute().use { JSONObject(it.body!!.string()).getInt("balance") }

    /** Buy again, choosing the prepaid account (third payment method): its balance shows below the methods. */
    private fun buyAgainFromPrepaid(): Triple<MainActivity, com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketFragment, View> {
        cancelElsewhere()
        val (activity, details) = openDetails()
        details.requireView().findViewById<View>(R.id.btn_primary_action).performClick()
        waitFor { activity.destination() == R.id.buy_ticket }
        val buy = activity.current() as com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketFragment
        val methods = buy.requireView().findViewById<RecyclerView>(R.id.payment_methods)
        // Exactly three methods must be listed, because the prepaid one is taken at position 2.
        waitFor { (methods.adapter?.itemCount ?: 0) == 3 }
        @Suppress("UNCHECKED_CAST")
        val adapter = methods.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val prepaid = adapter.createViewHolder(methods, adapter.getItemViewType(2))
        adapter.bindViewHolder(prepaid, 2)
        prepaid.itemView.performClick()
        // Choosing prepaid adds a details fragment as a child of the purchase screen. The wait
        // lasts until that fragment has a view.
        waitFor { buy.childFragmentManager.fragments.any { it is com.miravex.rmv30.ui.tickets.alltickets.buyticket.PrepaidPaymentDetailsFragment && it.view != null } }
        val prepaidDetails = buy.childFragmentManager.fragments.filterIsInstance<com.miravex.rmv30.ui.tickets.alltickets.buyticket.PrepaidPaymentDetailsFragment>().single()
        waitFor { prepaidDetails.view?.findViewById<TextView>(R.id.balance)?.text?.isNotEmpty() == true }
        return Triple(activity, buy, prepaidDetails.requireView())
    }

    @Test
    fun aTicketIsPaidFromThePrepaidBalance() {
        val id = prepaidAccount(2000)
        val (activity, buy, prepaidDetails) = buyAgainFromPrepaid()
        // The balance text is set before the prepaid account has loaded; wait for the account's.
        waitFor { prepaidDetails.findViewById<TextView>(R.id.balance).text.contains("20") }
        val balance = prepaidDetails.findViewById<TextView>(R.id.balance).text.toString()
        assertTrue(balance, balance.contains("20,00") || balance.contains("20.00"))
        buy.requireView().findViewById<com.miravex.rmv30.ui.views.RMVCheckBox>(R.id.terms_and_privacy).isChecked = true
        idle()
        buy.requireView().findViewById<View>(R.id.buy_button).performClick() // no card payment: the balance pays
        waitFor { activity.destination() == R.id.navigation_ticket }
        assertEquals(2, ticketsOnBackend().size)
        // 2000 minus the 730 price leaves 1270, with no card payment involved.
        assertEquals(2000 - 730, prepaidBalance(id))
    }

    @Test
    fun thePrepaidBalanceIsToppedUpFromThePurchase() {
        val id = prepaidAccount(2000)
        val (activity, _, prepaidDetails) = buyAgainFromPrepaid()
        // Top-up control in the prepaid details; it only becomes visible after a wait.
        val topUp = prepaidDetails.findViewById<TextView>(R.id.add_value)
        waitFor { topUp.isVisible }
        assertEquals(app.getString(R.string.prepaid_discount_topup_cta), topUp.text.toString())
        topUp.performClick()
        waitFor { activity.destination() == R.id.topup_prepaid_account }
        assertEquals(R.id.topup_prepaid_account, activity.destination())
        // The account created above is passed on to the top-up screen as prepaidAccountId.
        assertEquals(id, activity.nav().navController.currentBackStackEntry!!.arguments!!.getInt("prepaidAccountId"))

        // Confirmed (a payment that goes through): back on the purchase, which shows the new balance.
        backend.paymentPaid = true
        activity.current().requireView().findViewById<View>(R.id.btn_confirm_topup).performClick()
        waitFor { activity.destination() == R.id.buy_ticket }
        // The confirmed top-up adds 4000 to the 2000 deposited, giving 6000, which the purchase
        // shows as 60,00 or 60.00.
        assertEquals(2000 + 4000, prepaidBalance(id))
        val details = (activity.current() as com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketFragment).childFragmentManager.fragments
            .filterIsInstance<com.miravex.rmv30.ui.tickets.alltickets.buyticket.PrepaidPaymentDetailsFragment>().single()
        val balance = { details.view?.findViewById<TextView>(R.id.balance)?.text?.toString().orEmpty() }
        waitFor { "60" in balance() }
        assertTrue(balance(), "60,00" in balance() || "60.00" in balance())
        // Every payment method lies on the screen, the chosen one (the prepaid balance) marked.
        val methods = activity.current().requireView().findViewById<RecyclerView>(R.id.payment_methods)
        // Only the laid-out children count, so all three tiles must actually be on screen and fit
        // within the list's width.
        val tiles = (0 until methods.childCount).map { methods.getChildAt(it) }
        assertTrue("three methods on the screen", tiles.size == 3 && tiles.all { it.right <= methods.width })
        // In list order, only the third tile (prepaid) is selected.
        assertEquals(listOf(false, false, true), tiles.map { it.isSelected })
    }

    /**
     * PayPal: the backend's client token sets Braintree's SDK up, which asks for its configuration where the token
     * points (no Braintree server is here): the payment does not complete, nothing is bought and the purchase stays.
     */
    @Test
    fun payPalGetsItsClientTokenAndNothingIsPaid() {
        cancelElsewhere()
        val (activity, details) = openDetails()
        details.requireView().findViewById<View>(R.id.btn_primary_action).performClick()
        waitFor { activity.destination() == R.id.buy_ticket }
        val buy = activity.current() as com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketFragment
        val methods = buy.requireView().findViewById<RecyclerView>(R.id.payment_methods)
        waitFor { (methods.adapter?.itemCount ?: 0) == 3 }
        @Suppress("UNCHECKED_CAST")
        val adapter = methods.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Position 1 is the second payment method, the one this test chooses.
        val payPal = adapter.createViewHolder(methods, adapter.getItemViewType(1))
        adapter.bindViewHolder(payPal, 1)
        payPal.itemView.performClick()
        buy.requireView().findViewById<com.miravex.rmv30.ui.views.RMVCheckBox>(R.id.terms_and_privacy).isChecked = true
        idle()
        buy.requireView().findViewById<View>(R.id.buy_button).performClick()
        // Braintree's failure, not the backend's (which named the client-token request): nothing is bought.
        fun texts(v: View?): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // The generic error header and paragraph appear somewhere in the window, not necessarily
        // inside the purchase fragment.
        waitFor { app.getString(R.string.generic_error_header) in texts(activity.window.decorView) }
        assertTrue(app.getString(R.string.generic_error_paragraph) in texts(activity.window.decorView))
        assertEquals(R.id.buy_ticket, activity.destination())
        assertEquals(listOf(utn), ticketsOnBackend())
        // The backend recorded exactly one client-token request, and it named the app's mandant
        // id.
        assertEquals(listOf("${AppConfig.mandantId}"), backend.clientTokens)
    }

    /**
     * UTNs of the account's tickets in the order of the backend's "content" array. Tests compare
     * that order against lists.
     */
    private fun ticketsOnBackend(): List<String> = OkHttpClient().newCall(Request.Builder()
        .url("${AppConfig.baseUrlTicket}ticket/channel/${AppConfig.channelId}/ticket?accountId=$ACCOUNT").header("Authorization", "Bearer $token").build())
        .execute().use { r -> JSONObject(r.body!!.string()).getJSONArray("content").let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("utn") } } }

    @Test
    fun aTicketBoughtOnAnotherDeviceMovesToThisOne() {
        backend.paymentPaid = true
        // A ticket bought for another client id, which makes the details offer to move it.
        val other = buyEarlier(device = "other-device")
        backend.paymentPaid = false
        val (activity, details) = openDetails(other)
        val move = details.requireView().findViewById<android.widget.Button>(R.id.btn_primary_action)
        // Waits for the primary action to show the move label, not some other action.
        waitFor { move.isVisible && move.text.toString() == app.getString(R.string.transfer_ticket_device_cta) }
        move.performClick()
        // Polls the backend until the ticket's deviceId is this device's id, the same id that
        // buyEarlier uses by default.
        waitFor { ticketState(other).getString("deviceId") == AntiFraudService(app).deviceId }
        assertEquals(AntiFraudService(app).deviceId, ticketState(other).getString("deviceId"))
        // After the move, the app stays on the details screen.
        assertEquals(R.id.my_ticket_details, activity.destination())
    }

    /** The details' overflow menu (shown for a ticket held on another device), then "download receipt": the PDF is shared. */
    @Test
    fun theReceiptDownloadsAndIsHandedOnAsAPdf() {
        backend.paymentPaid = true
        val other = buyEarlier(device = "other-device")
        backend.paymentPaid = false
        val (activity, details) = openDetails(other)
        val toolbar = details.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        // Waits until the first toolbar menu item becomes visible, then triggers it as if tapped.
        waitFor { toolbar.menu.getItem(0).isVisible }
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
        waitFor { activity.destination() == R.id.overflow_menu }
        val menu = activity.nav().childFragmentManager.fragments.filterIsInstance<MyTicketDetailsOverflowMenu>().single()
        menu.requireView().findViewById<View>(R.id.btn_download_receipt).performClick()
        // Advances the looper's clock by a second, so the delayed hand-off runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the menu hands its choice on once it has faded
        var chooser: Intent? = null
        // Each poll sleeps a further 50 ms, then takes the next started activity, which is
        // expected to be the chooser.
        waitFor { Thread.sleep(50); chooser = shadowOf(app).nextStartedActivity; chooser != null }
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        val share = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", share.type)
        val pdf = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", pdf.scheme)
        // The file the app shares through its FileProvider holds the receipt the backend sent.
        val saved = java.io.File(app.cacheDir, "receipts").listFiles()!!.single { it.name == pdf.lastPathSegment }
        // %PDF is the header every PDF file starts with.
        assertTrue(saved.readText().startsWith("%PDF"))
    }

    /** The details' overflow menu, then "send receipt again": the address entered gets the receipt by e-mail. */
    @Test
    fun theReceiptIsSentByEmail() {
        backend.paymentPaid = true
        val other = buyEarlier(device = "other-device")
        backend.paymentPaid = false
        val (activity, details) = openDetails(other)
        val toolbar = details.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        waitFor { toolbar.menu.getItem(0).isVisible }
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
        waitFor { activity.destination() == R.id.overflow_menu }
        val menu = activity.nav().childFragmentManager.fragments.filterIsInstance<MyTicketDetailsOverflowMenu>().single()
        menu.requireView().findViewById<View>(R.id.btn_send_receipt_again).performClick()
        // Two seconds of looper time, so the hand-off runs and the alert is shown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // the menu hands its choice on once it has faded
        // The alert is looked up by its "rmvalert" tag in the details' parent fragment manager.
        val dialog = details.parentFragmentManager.findFragmentByTag("rmvalert") as com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
        // Finds the first EditText depth-first, either the view itself or inside its groups.
        fun android.view.View.editText(): android.widget.EditText? = this as? android.widget.EditText
            ?: (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).editText() } }
        dialog.requireView().findViewById<View>(R.id.input_container).editText()!!.setText("erika@example.org")
        // The first child of the action container is taken to be the confirming action.
        dialog.requireView().findViewById<android.widget.LinearLayout>(R.id.action_container).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // the action runs once the dialog has closed
        waitFor { backend.sentReceipts.isNotEmpty() }
        // The backend records each sent receipt as a pair: the address first, the content second.
        assertEquals(listOf("erika@example.org"), backend.sentReceipts.map { it.first })
        // The content must contain the receipt number, formed as "R-" followed by the UTN, as in
        // the control view test.
        assertTrue(backend.sentReceipts.single().second.contains("R-$other"))
        // "Receipt sent": the banner's icon is the success checkmark, tinted in the success colour.
        waitFor { activity.findViewById<TextView>(talnolor.R.id.toast_title)?.text?.toString() == app.getString(R.string.send_receipt_success_header) }
        val icon = activity.findViewById<ImageView>(talnolor.R.id.toast_icon)
        val checkmark = app.getDrawable(talnolor.R.drawable.haf_rmv_icon_24_checkmark_circle) as BitmapDrawable
        // sameAs compares the two bitmaps' size, configuration and pixels.
        assertTrue((icon.drawable as? BitmapDrawable)?.bitmap?.sameAs(checkmark.bitmap) == true)
        assertEquals(app.getColor(talnolor.R.color.haf_rmv_icon_banner_success), icon.imageTintList?.defaultColor)
    }

    /** The details' primary action on an active ticket, "cancel": the refund screen with the amount due back. */
    private fun openRefund(activity: MainActivity, details: MyTicketDetailsFragment): TicketRefundOrCancelFragment {
        val cancel = details.requireView().findViewById<android.widget.Button>(R.id.btn_primary_action)
        // Waits until the primary action carries the cancel label, which it does for an active
        // ticket.
        waitFor { cancel.isVisible && cancel.text.toString() == app.getString(R.string.cancel_ticket_cta) }
        cancel.performClick()
        waitFor { activity.destination() == R.id.ticket_refund_or_cancel }
        val refund = activity.current() as TicketRefundOrCancelFragment
        // The amount due back has loaded once its text is not empty.
        waitFor { refund.view?.findViewById<TextView>(R.id.reimbursement_amount)?.text?.isNotEmpty() == true }
        return refund
    }

    @Test
    fun refundAfterTheCostBreakdownCancelsTheTicket() {
        val (activity, details) = openDetails()
        // var because the screen is opened a second time after being closed.
        var refund = openRefund(activity, details)
        // A cancel shows no refund date; the toolbar closes the screen; a fee that shows has its label.
        val shown = refund.requireView()
        assertTrue("no refund date on a cancel", !shown.findViewById<View>(R.id.refund_date).isShown)
        assertTrue("the fee is labelled", shown.findViewById<View>(R.id.proportional_use_fee).isShown && shown.findViewById<TextView>(R.id.proportional_use_fee_label).let { it.isShown && it.text.toString() == app.getString(com.miravex.rmv30.resources.R.string.refund_ticket_proportional_use_fee) })
        shown.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_close, 0)
        waitFor { activity.destination() == R.id.my_ticket_details }
        assertEquals("the toolbar closes the screen", R.id.my_ticket_details, activity.destination())
        // Reopened after the close, so the refund itself runs on a fresh screen.
        refund = openRefund(activity, details)
        // 7.30 € paid; the day's validity has just begun, so nearly all of it comes back.
        val due = refund.requireView().findViewById<TextView>(R.id.reimbursement_amount).text.toString()
        // containsMatchIn accepts 7 followed by a comma or point and two digits anywhere in the
        // text, whatever the currency formatting around it.
        assertTrue(due, Regex("7[,.][0-9]{2}").containsMatchIn(due))
        refund.requireView().findViewById<View>(R.id.btn_primary_action).performClick()
        waitFor { activity.destination() == R.id.my_ticket_details }
        assertEquals(R.id.my_ticket_details, activity.destination())
        // Read from the backend, not the screen: the ticket is cancelled there.
        assertTrue(ticketState().let { it.getBoolean("canceled") })
    }

    @Test
    fun aRefundTheBackendRefusesShowsItsError() {
        val (activity, details) = openDetails()
        val refund = openRefund(activity, details)
        // The ticket is cancelled on the backend while the refund screen is open, so the app's
        // request, sent afterwards, is refused.
        cancelElsewhere() // the backend then refuses: the ticket is already cancelled
        refund.requireView().findViewById<View>(R.id.btn_primary_action).performClick()
        waitFor { activity.findViewById<TextView>(talnolor.R.id.toast_title) != null }
        assertEquals(R.id.ticket_refund_or_cancel, activity.destination())
        val title = activity.findViewById<TextView>(talnolor.R.id.toast_title)?.text.toString()
        // Either failure header is accepted, because the ticket may be treated as a cancel or as a
        // refund.
        assertTrue(title, title == app.getString(R.string.cancel_ticket_failed_header) || title == app.getString(R.string.refund_ticket_failed_header))
        // The title and text stand on the banner that slides in, which has a background of its own.
        val banner = activity.findViewById<View>(talnolor.R.id.toast_layout)
        // Title and text must be direct children of the banner, and the banner must have its own
        // background.
        assertTrue(banner.background != null && activity.findViewById<View>(talnolor.R.id.toast_title).parent === banner)
        assertTrue(activity.findViewById<View>(talnolor.R.id.toast_text).parent === banner)
    }

    /**
     * The ticket's full state as JSON, read without a token; the tests read canceled, deviceId and
     * extraData from it.
     */
    private fun ticketState(ticket: String = utn): JSONObject = OkHttpClient().newCall(Request.Builder().url("${AppConfig.baseUrlTicket}ticket/$ticket").build())
        .execute().use { JSONObject(it.body!!.string()) }

    /**
     * Always cancels setUp's ticket, whatever other tickets exist. The reply is closed unread.
     */
    private fun cancelElsewhere() = OkHttpClient().newCall(Request.Builder().url("${AppConfig.baseUrlCore}tickets/$utn/cancelbyuser")
        .header("Authorization", "Bearer $token").put("{}".toRequestBody("application/json".toMediaType())).build()).execute().close()

    /** A ticket bought on this device before the app starts (a single ticket across 5 zones), as the app's purchase sends it. */
    private fun buyEarlier(device: String = AntiFraudService(app).deviceId, route: String = "originStopId=3000:1&destinationStopId=3500:7"): String {
        val http = OkHttpClient()
        val base = AppConfig.baseUrlGuide
        // Fetches a signed offer for product 1001 on the route. The order refers to it by that
        // signature.
        val offer = http.newCall(Request.Builder().url("${base}guide/provider/talnolor-proxy/product/1001/offer?$route").build())
            .execute().use { JSONObject(it.body!!.string()).getString("signedOffer") }
        // The order names the buying client through clientId, which is how the ticket gets its
        // device.
        val order = JSONObject().put("mandantId", AppConfig.mandantId).put("channelId", AppConfig.channelId).put("clientId", device)
            .put("offerRef", offer).put("accountId", ACCOUNT.toString())
        // The reply's ticket.utn is the ticket's id, which the tests use everywhere else.
        return http.newCall(Request.Builder().url("${AppConfig.baseUrlCore}tickets/buy").header("Authorization", "Bearer $token")
            .post(order.toString().toRequestBody("application/json".toMediaType())).build())
            .execute().use { JSONObject(it.body!!.string()).getJSONObject("ticket").getString("utn") }
    }

    /**
     * Builds an AuthState as if a refresh grant had just succeeded: auth and token endpoints under
     * the configured issuer, the client id from AppConfig, and the given access token.
     */
    private fun signedIn(accessToken: String): AuthState {
        val issuer = AppConfig.openIdProviderUriString
        val configuration = AuthorizationServiceConfiguration(Uri.parse("$issuer/auth"), Uri.parse("$issuer/token"))
        val request = TokenRequest.Builder(configuration, AppConfig.openIdClientId)
            .setGrantType(GrantTypeValues.REFRESH_TOKEN).setRefreshToken("refresh").build()
        // Expires 3,600,000 ms (one hour) after creation, so AuthState does not treat the token as
        // needing a refresh during a test.
        val response = TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken(accessToken)
            .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000).build()
        // update with a null exception records the response as a successful token exchange.
        return AuthState(configuration).apply { update(response, null) }
    }

    private companion object {
        /**
         * One account id shared by sign-in, the stored account, orders, prepaid accounts and
         * ticket queries. JSON bodies send it as a string.
         */
        const val ACCOUNT = 42
    }
}
