/*
 * Tests the Trip tab's planner against the HCI server rule with trip handlers registered. Each
 * test launches an onboarded MainActivity, then opens the planner on the map's stack with request
 * parameters, or starts from a universal link or a push intent. It waits with idleUntil until the
 * connection overview or the route details hold data, then checks what is listed, paged and shown.
 * Two fixed stations and a departure of tomorrow at 10:00 keep the searches comparable, and the
 * server's recorded requests show whether a TripSearch was sent. The store-review and push tests
 * write shared state and clear it in finally blocks; the last two tests build trip rows directly
 * from journey-planner JSON.
 */
package de.talnolor.rmv.planner

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.offMain
import com.miravex.rmv30.RMVApplication
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.GeoPoint
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.push.PushRepository
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.model.HCIConnection
import de.talnolor.hci.model.HCIIcon
import de.talnolor.hci.model.HCILocation
import de.talnolor.hci.model.HCIProduct
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.PoolSubType
import de.talnolor.hci.server.HciStandInRule
import de.talnolor.hci.server.registerTripHandlers
import de.talnolor.rmv.locationsearch.RmvLocationSearchFragment
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.ui.RmvConnectionPearlView
import de.talnolor.rmv.ui.RmvPearlConSectionView
import java.time.Duration
import kotlinx.serialization.json.Json
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import talnolor.ConnectionFactory
import talnolor.allFragments
import talnolor.composeNodes
import talnolor.idleUntil
import talnolor.isTappable
import talnolor.onScreen
import talnolor.rowWith
import talnolor.texts
import talnolor.launchOnboarded
import talnolor.ConnectionHistoryFragment
import talnolor.ConnectionOverviewFragment
import talnolor.MapFragment
import talnolor.RouteDetailsFragment

/**
 * The Trip tab's planner as the map opens it (a search passed as request parameters, as the map does for a link, or
 * its ends): the result list of the journey-planner server's stand-in, its later and earlier pages, a trip's details.
 * The planner's stop search takes typed text as on a device ([talnolor.TripTabSearchTest.KeyboardTarget]).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class, shadows = [talnolor.TripTabSearchTest.KeyboardTarget::class])
class PlannerFragmentTest {
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()

    /**
     * registerTripHandlers runs inside the rule's setUp, before the server starts.
     */
    @get:Rule
    val standIn = HciStandInRule { registerTripHandlers() }

    /**
     * These station numbers reappear as L= in the link ids below and in the recent-search check.
     */
    private val hauptbahnhof = station("Lindenau Hauptbahnhof", 900100001, 50_107_000, 8_663_000)
    private val nordpark = station("Lindenau Nordpark", 900100005, 50_124_000, 8_690_000)

    /** Tomorrow at 10:00, so the search's trips don't depend on when the test runs. */
    private val tomorrowAtTen = MyCalendar().setTimeMillis(Calendar.getInstance().apply {
        // One day ahead, then 10:00:00.000 local time; built once for each test instance, so every
        // search in a test shares it.
        add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis)

    @Before
    fun setUp() {
        // Gives the device a fixed ANDROID_ID rather than leaving it unset.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    @After
    fun stopLiveNavigation() {
        // DataStores are settled before Koin is stopped.
        settleDataStores()
        stopKoin()
    }

    private fun station(name: String, number: Int, lat: Int, lon: Int) =
        Location.Builder(name, Location.TYP_STATION).setStationNumber(number).setGeoPoint(GeoPoint(lat, lon)).build()

    /** A universal link of the app's host with [query]. */
    private fun link(query: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://${app.getString(talnolor.R.string.universal_link_host)}/go/?$query"))

    /**
     * The first fragment of type T found anywhere in the activity's fragments, nested ones
     * included, or null if there is none.
     */
    private inline fun <reified T> MainActivity.find(): T? = allFragments(supportFragmentManager).filterIsInstance<T>().firstOrNull()

    /** The Trip tab's map opens the planner with [params], as it does for a search it was handed. */
    private fun MainActivity.openPlanner(params: TalnolorConnectionRequestParams) {
        val planner = RmvPlannerFragment().apply {
            // The planner reads its search from ARG_REQUEST_PARAMS as the serialized parameters.
            arguments = Bundle().apply { putString(PlannerFragment.ARG_REQUEST_PARAMS, params.serialize()) }
        }
        // Pushed onto the stack controller of the MapFragment.
        Navigation.findStackNavigationController(find<MapFragment>()!!).addToStack(planner)
    }

    private val ConnectionOverviewFragment.shown: List<Connection>
        get() = viewModel.filteredConnections.value?.data.orEmpty().mapNotNull { it?.connection }

    /**
     * Reads departureTime as hours × 100 + minutes: 1017 gives 10 × 60 + 17 = 617 minutes after
     * midnight.
     */
    private fun Connection.departureMinute() = departureStop.departureTime.let { it / 100 * 60 + it % 100 }

    /**
     * Collects the non-blank text of every TextView (buttons and edit fields included) in
     * depth-first order; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when {
        view is android.widget.TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The destination is chosen in the planner's stop search; the tab bar shows again below the trip list. */
    @Test
    fun searchFromAToBListsTheTripsAfterTheGivenTime() {
        val activity = launchOnboarded(app).get()
        activity.openPlanner(TalnolorConnectionRequestParams(hauptbahnhof, null, tomorrowAtTen))
        idleUntil(50) { activity.find<PlannerFragment>()?.view != null }
        // Tapping the empty destination field opens the stop search.
        activity.find<PlannerFragment>()!!.requireView().findViewById<View>(R.id.planner_destination_input).performClick()
        idleUntil(50) { activity.find<RmvLocationSearchFragment>()?.view != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val search = activity.find<RmvLocationSearchFragment>()!!.requireView()
        search.findViewById<EditText>(R.id.location_search_input).setText("Nordpark")
        val found = search.findViewById<RecyclerView>(R.id.suggestion_recycler_view)
        // The suggestions come from the server's location search for the typed text.
        idleUntil(50) { "Lindenau Nordpark" in found.texts() }
        found.rowWith("Lindenau Nordpark").performClick()
        idleUntil(50) { activity.find<ConnectionOverviewFragment>()?.shown?.isNotEmpty() == true }

        val overview = activity.find<ConnectionOverviewFragment>()!!
        val trips = overview.shown
        assertTrue(trips.isNotEmpty())
        trips.forEach {
            assertEquals("Lindenau Hauptbahnhof", it.departureStop.location.name)
            assertEquals("Lindenau Nordpark", it.arrivalStop.location.name)
            // 10 × 60 = 600, the requested 10:00.
            assertTrue("departs ${it.departureStop.departureTime}", it.departureMinute() >= 10 * 60)
        }
        // In time order, and each a row of the list (with the later row after them).
        assertEquals(trips.sortedBy { it.departureMinute() }, trips)
        val list = overview.requireView().findViewById<RecyclerView>(R.id.connection_overview_recycler_view)
        // The adapter holds more rows than trips, the later row at the end among them.
        assertTrue(list.adapter!!.itemCount > trips.size)
        // The tab bar is back on screen, right below the list: no blank strip between them, the Later row shown.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idle()
        // Index 1 of getLocationInWindow is the view's top in window coordinates.
        fun View.windowTop() = IntArray(2).also { getLocationInWindow(it) }[1]
        val bar = activity.findViewById<View>(com.miravex.rmv30.R.id.nav_view)
        // A translationY of 0 means the tab bar is not slid off screen.
        assertEquals(0f, bar.translationY)
        // The list's bottom reaches at least the bar's top, so no gap lies between them.
        assertTrue(list.windowTop() + list.height >= bar.windowTop())
        // Only after scrolling to the end does the last row have a view holder to look into.
        assertTrue(list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView.findViewById<View>(R.id.later_button).isShown)
    }

    /** After three alarms set up, the trip list asks for a rating: its card's close and rate buttons can be read and tapped. */
    @Test
    fun theStoreReviewCardsButtonsCanBeTapped() {
        val review = talnolor.StoreReviewPolicy.getInstance()
        // Clears the blocking timestamp and sets the alarm count to "3", so the list offers the
        // review card.
        review.putValue("review_blocked_until", null)
        review.putValue("inline_alarm_setup_count", "3")
        try {
            val activity = launchOnboarded(app).get()
            activity.openPlanner(TalnolorConnectionRequestParams(hauptbahnhof, nordpark, tomorrowAtTen))
            idleUntil(50) { activity.find<ConnectionOverviewFragment>()?.shown?.isNotEmpty() == true }
            val list = activity.find<ConnectionOverviewFragment>()!!.requireView().findViewById<RecyclerView>(R.id.connection_overview_recycler_view)
            // rowWith finds the list row that shows the review text.
            val card = list.rowWith(app.getString(R.string.haf_rmv_store_review_text))
            assertTrue(card.findViewById<View>(R.id.button_close).isTappable())
            assertTrue(card.findViewById<View>(R.id.button_rate_now).let { it.isTappable() && (it as android.widget.TextView).text.isNotEmpty() })
        } finally {
            // Only the count is reset here; the double-tap test below clears more keys.
            review.putValue("inline_alarm_setup_count", null)
        }
    }

    /** A quick second tap on the card's close button, while the card is still leaving, closes nothing more. */
    @Test
    fun aDoubleTapOnTheStoreReviewCardsCloseRemovesOnlyTheCard() {
        val review = talnolor.StoreReviewPolicy.getInstance()
        review.putValue("review_blocked_until", null)
        review.putValue("inline_alarm_setup_count", "3")
        try {
            val activity = launchOnboarded(app).get()
            activity.openPlanner(TalnolorConnectionRequestParams(hauptbahnhof, nordpark, tomorrowAtTen))
            idleUntil(50) { activity.find<ConnectionOverviewFragment>()?.shown?.isNotEmpty() == true }
            val list = activity.find<ConnectionOverviewFragment>()!!.requireView().findViewById<RecyclerView>(R.id.connection_overview_recycler_view)
            // Row count before the taps; the check expects exactly one row fewer, the card alone.
            val rows = list.adapter!!.itemCount
            val close = list.rowWith(app.getString(R.string.haf_rmv_store_review_text)).findViewById<View>(R.id.button_close)
            close.performClick()
            // The second click lands while the card is still on its way out.
            close.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(rows - 1, list.adapter!!.itemCount)
        } finally {
            // Also clears inline_initial_app_start_triggered, which this test does not set itself.
            listOf("inline_alarm_setup_count", "review_blocked_until", "inline_initial_app_start_triggered").forEach { review.putValue(it, null) }
        }
    }

    @Test
    fun laterAndEarlierPagesMoveOn() {
        val activity = launchOnboarded(app).get()
        activity.openPlanner(TalnolorConnectionRequestParams(hauptbahnhof, nordpark, tomorrowAtTen))
        idleUntil(50) { activity.find<ConnectionOverviewFragment>()?.shown?.isNotEmpty() == true }
        val overview = activity.find<ConnectionOverviewFragment>()!!
        val first = overview.shown

        // The later row at the end of the list.
        val list = overview.requireView().findViewById<RecyclerView>(R.id.connection_overview_recycler_view)
        // Scrolling first makes the last row's view holder exist.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
            .findViewById<View>(R.id.later_button)!!.performClick()
        idleUntil(50) { overview.shown.size > first.size }
        val withLater = overview.shown
        // Later trips are appended: the first page keeps its place at the front.
        assertEquals(first, withLater.take(first.size))
        // Every appended trip departs strictly after the last trip of the first page.
        assertTrue(withLater.drop(first.size).all { it.departureMinute() > first.last().departureMinute() })

        // The earlier button lies above the first trip, not over it.
        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        val earlier = overview.requireView().findViewById<View>(R.id.earlier_button)!!
        val firstRow = list.findViewHolderForAdapterPosition(0)!!.itemView
        // onScreen gives each view's rectangle on screen; the earlier button must not overlap the
        // first row's departure time.
        assertFalse(android.graphics.Rect.intersects(earlier.onScreen(), firstRow.findViewById<View>(R.id.connection_overview_item_departure_time).onScreen()))
        earlier.performClick()
        idleUntil(50) { overview.shown.size > withLater.size }
        val withEarlier = overview.shown
        // Earlier trips are prepended: the previous list is now the tail.
        assertEquals(withLater, withEarlier.takeLast(withLater.size))
        // The new first trip departs before the original first trip.
        assertTrue(withEarlier.first().departureMinute() < first.first().departureMinute())
    }

    @Test
    fun tappingATripOpensItsDetailsWithTheLegs() {
        val activity = launchOnboarded(app).get()
        activity.openPlanner(TalnolorConnectionRequestParams(hauptbahnhof, nordpark, tomorrowAtTen))
        idleUntil(50) { activity.find<ConnectionOverviewFragment>()?.shown?.isNotEmpty() == true }
        val overview = activity.find<ConnectionOverviewFragment>()!!
        val trip = overview.shown.first()

        val list = overview.requireView().findViewById<RecyclerView>(R.id.connection_overview_recycler_view)
        // Tapping the first row opens the details for shown.first().
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The details' view comes before their view model holds the tapped trip: wait for both.
        idleUntil(50) { activity.find<RouteDetailsFragment>()?.run { view != null && viewModel.connection.value != null } == true }

        val details = activity.find<RouteDetailsFragment>()!!
        // The checksum identifies the trip that the details hold.
        assertEquals(trip.checksum, details.viewModel.connection.value?.checksum)
        // Its leg: from the start with the tram to the destination, in that order.
        val shown = texts(details.requireView())
        // Each name must be present, and their indexes in texts() order must rise: start, then
        // Tram 1, then destination.
        val legs = listOf("Lindenau Hauptbahnhof", "Tram 1", "Lindenau Nordpark").map { shown.indexOf(it) }
        assertTrue("shown: $shown", legs.all { it >= 0 } && legs == legs.sorted())
        // Expanded, the header's departure time lies below the Back button; a leg's time and stop name stand apart.
        val page = details.requireView()
        // Expands the bottom sheet held as the first child of the details container, then runs one
        // second of looper time for it to settle.
        BottomSheetBehavior.from(page.findViewById<android.view.ViewGroup>(R.id.connection_details_bottom_sheet_container).getChildAt(0)).state = BottomSheetBehavior.STATE_EXPANDED
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Reads the top (y) on screen of the departure time and of the Back button.
        val (time, back) = listOf(R.id.connection_departure_time, R.id.button_back).map { IntArray(2).also(page.findViewById<View>(it)::getLocationOnScreen)[1] }
        // The time's top lies at or below the Back button's bottom.
        assertTrue(time >= back + page.findViewById<View>(R.id.button_back).height)
        // The stop name starts to the right of where the time ends.
        assertTrue(page.findViewById<View>(R.id.section_stop_name).left > page.findViewById<View>(R.id.section_time).right)
    }

    @Test
    fun searchWithoutDestinationIsNotSent() {
        val activity = launchOnboarded(app).get()
        // A planner with only a start: to is null.
        Navigation.findStackNavigationController(activity.find<MapFragment>()!!)
            .addToStack(PlannerFragment.Factory.newInstance(from = hauptbahnhof, to = null))
        idleUntil(50) { activity.find<ConnectionHistoryFragment>() != null }
        // A further second of looper time, so a search sent late would still be recorded before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The planner keeps showing the recent searches; no trip search goes to the server.
        assertNotNull(activity.find<ConnectionHistoryFragment>())
        assertEquals(null, activity.find<ConnectionOverviewFragment>())
        assertFalse(standIn.server.requests.any { it.toString().contains("TripSearch") })
    }

    @Test
    fun aTripSearchLinkOpensThePlannerWithItsTrips() {
        // Location ids as the link carries them: name, X/Y coordinates and L= the station number,
        // URL-encoded.
        val start = Uri.encode("A=1@O=Lindenau Hauptbahnhof@X=8663000@Y=50107000@L=900100001@")
        val destination = Uri.encode("A=1@O=Lindenau Nordpark@X=8690000@Y=50124000@L=900100005@")
        // context=tp with sid/zid start and destination ids, on the app's universal-link host.
        val activity = launchOnboarded(app, link("ulVersion=1&context=tp&sid=$start&zid=$destination")).get()
        idleUntil(50) { activity.find<ConnectionOverviewFragment>()?.shown?.isNotEmpty() == true }

        val trips = activity.find<ConnectionOverviewFragment>()!!.shown
        assertTrue(trips.isNotEmpty())
        trips.forEach {
            assertEquals("Lindenau Hauptbahnhof", it.departureStop.location.name)
            assertEquals("Lindenau Nordpark", it.arrivalStop.location.name)
        }
    }

    /** The RB's trips load their DB ticket price; rows shown while it loaded wait in the list's pool without redrawing. */
    @Test
    fun anRbTripsListSettlesOnceItsTicketPricesAreIn() {
        val start = Uri.encode("A=1@O=Lindenau Hauptbahnhof@X=8663000@Y=50107000@L=900100001@")
        // Ost Bahnhof is the destination for this test's RB trips.
        val destination = Uri.encode("A=1@O=Lindenau Ost Bahnhof@X=8710000@Y=50108000@L=900100007@")
        val activity = launchOnboarded(app, link("ulVersion=1&context=tp&sid=$start&zid=$destination")).get()
        idleUntil(50) { activity.find<ConnectionOverviewFragment>()?.shown?.isNotEmpty() == true }
        val overview = activity.find<ConnectionOverviewFragment>()!!
        // Waits until no entry is still LOADING its ticket price.
        idleUntil(50) { overview.viewModel.filteredConnections.value?.data.orEmpty().none { it?.status == talnolor.TicketRetrievalState.LOADING } }

        // The main looper runs dry (an animation still running would hold it here).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val list = overview.requireView().findViewById<RecyclerView>(R.id.connection_overview_recycler_view)
        // Reads the text of the Compose nodes inside the list, since these rows are not TextViews.
        val shown = composeNodes(list).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        assertTrue(shown.toString(), app.getString(R.string.haf_rmv_connection_overview_no_ticket_available) in shown)
    }

    @Test
    fun aReconstructionLinkOpensTheConnectionsDetails() {
        // A trip of the server, and its reconstruction context as a shared link carries it.
        val trip = offMain {
            // Gets a real trip from the server off the main thread; index 0 is the first
            // connection of the result.
            talnolor.ConnectionRequestSource(app).queryRange(TalnolorConnectionRequestParams(hauptbahnhof, nordpark, tomorrowAtTen))
        }.getOrThrow().getConnection(0)
        // method=recon with ctx set to that trip's encoded reconstruction key.
        val activity = launchOnboarded(app, link("ulVersion=1&context=tp&method=recon&ctx=${Uri.encode(trip.reconstructionKey)}")).get()
        idleUntil(50) { activity.find<RouteDetailsFragment>()?.viewModel?.connection?.value != null }

        val details = activity.find<RouteDetailsFragment>()!!
        assertEquals(trip.checksum, details.viewModel.connection.value!!.checksum)
    }

    @Test
    fun anotherMomentFromTheDateSheetSearchesFromThere() {
        val activity = launchOnboarded(app).get()
        activity.openPlanner(TalnolorConnectionRequestParams(hauptbahnhof, nordpark, tomorrowAtTen))
        idleUntil(50) { activity.find<ConnectionOverviewFragment>()?.shown?.isNotEmpty() == true }

        activity.findViewById<View>(R.id.button_date_time).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.find<talnolor.DateTimeBottomSheet>()!!
        // The sheet's choice: the same day at noon, departure.
        sheet.listener!!.onDateTimeSelected(MyCalendar(tomorrowAtTen).addMinutes(120), true)
        // 12 × 60 = 720; waits until the list has been replaced by the noon search.
        idleUntil(50) { activity.find<ConnectionOverviewFragment>()?.shown?.firstOrNull()?.let { it.departureMinute() >= 12 * 60 } == true }

        val trips = activity.find<ConnectionOverviewFragment>()!!.shown
        assertTrue(trips.isNotEmpty())
        assertTrue(trips.all { it.departureMinute() >= 12 * 60 })
    }

    @Test
    fun aRecentSearchRunsAgainFromThePlannersHistory() {
        val activity = launchOnboarded(app).get()
        activity.openPlanner(TalnolorConnectionRequestParams(hauptbahnhof, nordpark, tomorrowAtTen))
        idleUntil(50) { activity.find<ConnectionOverviewFragment>()?.shown?.isNotEmpty() == true }
        // Back leaves the result list; the count taken after it is the baseline for the rerun.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val searches = standIn.server.requests.count { it.toString().contains("TripSearch") }

        // The planner opened without ends lists the recent searches; the one made is tapped.
        Navigation.findStackNavigationController(activity.find<MapFragment>()!!).addToStack(PlannerFragment.newInstance())
        // Searches only the RecyclerView's attached children for a row whose text includes the
        // destination.
        fun row(): View? = activity.find<ConnectionHistoryFragment>()?.view?.findViewById<RecyclerView>(R.id.history_recycler_view)
            ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains("Lindenau Nordpark") } }
        idleUntil(50) { row() != null }
        row()!!.performClick()
        idleUntil(50) { standIn.server.requests.count { it.toString().contains("TripSearch") } > searches }

        val again = standIn.server.requests.last { it.toString().contains("TripSearch") }.toString()
        // The rerun's request must name both station numbers, 900100001 and 900100005.
        assertTrue(again, again.contains("900100001") && again.contains("900100005"))
    }

    @Test
    fun anIntervalAlarmsPushOpensThePlannerWithItsSearch() {
        // An interval alarm this device saved earlier (the alarm store keeps it under the server's subscription id).
        val abo = IntervalPushAbo(TalnolorConnectionRequestParams(hauptbahnhof, nordpark, tomorrowAtTen)).apply { id = "interval-7" }
        // The alarm is saved before launch, under the id that the push names.
        offMain { PushRepository.instance.saveAll(listOf(abo)) }
        try {
            // Tapping the alarm's notification starts the app with the push's intent (PushMessageHandler).
            val push = Intent("de.talnolor.action.RMV_INTENT_ACTION_INTERVAL_ABO").putExtra("de.talnolor.extra.RMV_PUSH_ID_EXTRA", "interval-7")
            val activity = launchOnboarded(app, push).get()
            idleUntil(50) { activity.find<ConnectionOverviewFragment>()?.shown?.isNotEmpty() == true }

            val planner = activity.find<PlannerFragment>()!!.requireView()
            // The planner's fields show the alarm's start and destination.
            assertEquals("Lindenau Hauptbahnhof", planner.findViewById<android.widget.TextView>(R.id.planner_start_input).text.toString())
            assertEquals("Lindenau Nordpark", planner.findViewById<android.widget.TextView>(R.id.planner_destination_input).text.toString())
            val trips = activity.find<ConnectionOverviewFragment>()!!.shown
            assertTrue(trips.isNotEmpty())
            trips.forEach {
                assertEquals("Lindenau Nordpark", it.arrivalStop.location.name)
                assertTrue("departs ${it.departureStop.departureTime}", it.departureMinute() >= 10 * 60)
            }
        } finally {
            // Removes every saved alarm, not only this one.
            offMain { PushRepository.instance.dao.deleteAllAbos() }
        }
    }

    @Test
    fun aConnectionAlarmsPushOpensItsConnection() {
        // An alarm this device saved for a trip of the server (as the connection's alarm sheet builds it).
        val params = TalnolorConnectionRequestParams(hauptbahnhof, nordpark, tomorrowAtTen)
        val trip = offMain { talnolor.ConnectionRequestSource(app).queryRange(params) }.getOrThrow().getConnection(0)
        // false is passed to createConnectionAbo, and the alarm is given the id "connection-3".
        val abo = talnolor.PushAboFactory.createConnectionAbo(app, trip, params, false)!!.apply { id = "connection-3" }
        offMain { PushRepository.instance.saveAll(listOf(abo)) }
        try {
            val push = Intent("de.talnolor.action.RMV_INTENT_ACTION_CONNECTION_ABO").putExtra("de.talnolor.extra.RMV_PUSH_ID_EXTRA", "connection-3")
            val activity = launchOnboarded(app, push).get()
            idleUntil(50) { activity.find<RouteDetailsFragment>()?.viewModel?.connection?.value != null }

            val details = activity.find<RouteDetailsFragment>()!!
            assertEquals(trip.checksum, details.viewModel.connection.value!!.checksum)
        } finally {
            // Removes every saved alarm, not only this one.
            offMain { PushRepository.instance.dao.deleteAllAbos() }
        }
    }

    /** A train that leaves two minutes late shows +2 on its line's badge in the trip's row. */
    @Test
    fun aLateTrainsBadgeInATripRowShowsItsDelay() {
        // One leg: scheduled departure 10:15:00, real 10:17:00, so two minutes late; arrival on
        // time.
        val json = """
            {"cid":"C-1","date":"20261217","dur":"004500","chg":0,
             "secL":[{"type":"JNY","jny":{"jid":"1|1","prodX":0},
               "dep":{"locX":0,"dTimeS":"101500","dTimeR":"101700"},
               "arr":{"locX":1,"aTimeS":"110000","aTimeR":"110000"}}]}
        """
        val pearl = pearlOf(json, "Lindenau Hauptbahnhof", "Lindenau Nordpark")

        // The first child of the row is that leg's section view, and its signet's delay is 2.
        assertEquals(2, (pearl.getChildAt(0) as RmvPearlConSectionView).productSignetView!!.delay)
    }

    /** A trip row too narrow for its two trains side by side shows the second train below the first, neither cut short. */
    @Test
    fun aTripRowWrapsItsLastTrainIntoTheSecondLine() {
        // Two legs joined at stop index 1: 10:15–10:25 and 10:30–11:00.
        val json = """
            {"cid":"C-2","date":"20261217","dur":"004500","chg":1,
             "secL":[{"type":"JNY","jny":{"jid":"1|1","prodX":0},"dep":{"locX":0,"dTimeS":"101500"},"arr":{"locX":1,"aTimeS":"102500"}},
                     {"type":"JNY","jny":{"jid":"2|1","prodX":0},"dep":{"locX":1,"dTimeS":"103000"},"arr":{"locX":2,"aTimeS":"110000"}}]}
        """
        val pearl = pearlOf(json, "Lindenau Hauptbahnhof", "Lindenau Rathaus", "Lindenau Nordpark")
        // Measured without limits, each section takes its natural width.
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        pearl.measure(unspecified, unspecified)
        val (first, last) = (0..1).map { pearl.getChildAt(it) as RmvPearlConSectionView }
        // Room for the first train, not for both in one line.
        val width = minOf(first.measuredWidth + last.measuredWidth, 2 * last.measuredWidth) - 1
        assertTrue(width >= first.measuredWidth)

        // AT_MOST limits the row to that width while letting it choose its height.
        pearl.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), unspecified)

        assertEquals(View.VISIBLE, first.productSignetView!!.visibility)
        // At least both sections' heights means the last train moved to a second line.
        assertTrue(pearl.measuredHeight >= first.measuredHeight + last.measuredHeight)
    }

    /** A trip row for a trip given as the journey planner's JSON, whose stops are [stops] in order, all on line U4. */
    private fun pearlOf(json: String, vararg stops: String): RmvConnectionPearlView {
        // locX, prodX and icoX in the JSON are indexes into these lists: stops in order, one icon
        // and one product U4 that uses icon 0.
        val common = HciCommon(
            locL = stops.map { HCILocation(name = it, type = PoolSubType.S) },
            icoL = listOf(HCIIcon(icon = "prod_sub")),
            prodL = listOf(HCIProduct(name = "U4", icoX = 0, cls = 32)),
        )
        // Built from the decoded JSON with the common lists; no request or other context is
        // passed.
        val trip = ConnectionFactory.buildConnection(null, null, Json.decodeFromString(HCIConnection.serializer(), json), common, emptyList(), false)
        return RmvConnectionPearlView(app, null).apply { setConnection(trip) }
    }
}
