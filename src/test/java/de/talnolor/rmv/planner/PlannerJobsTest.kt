package de.talnolor.rmv.planner

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.CalendarContract
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.ui.tickets.alltickets.searchproduct.RecommendedProductsFragment
import com.miravex.rmv30.ui.tickets.alltickets.searchproduct.RecommendedProductsFragmentArgs
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.DataUtils
import de.talnolor.data.GeoPoint
import de.talnolor.data.JourneyConSection
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.NavigationElement
import de.talnolor.data.TalnolorDataTypes.ConSectionType
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.server.HciStandInRule
import de.talnolor.rmv.connectiondetails.RmvConnectionDetailsExpandableNavigationView
import de.talnolor.rmv.navigation.Navigation
import java.time.Duration
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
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
import talnolor.allFragments
import talnolor.composeNodes
import talnolor.formatTimeOfDay
import talnolor.idleUntil
import talnolor.isTappable
import talnolor.onScreen
import talnolor.launchOnboarded
import talnolor.ConnectionOverviewFragment
import talnolor.DummyNavigationElement
import talnolor.MapFragment
import talnolor.MapLocationDetailsFragment
import talnolor.RouteDetailsFragment
import talnolor.RmvConnectionDetailsOptionsDialog
import talnolor.RmvRouteOptionsDialog
import talnolor.RouteOptionsBottomSheet
import talnolor.withText

/**
 * The planner's jobs beyond the search itself, each from the Trip tab's planner against the journey-planner
 * server's stand-in: the route options, the mobility mix, a stop of a connection, calendar and share, swapping ends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class PlannerJobsTest {
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()

    @get:Rule
    val standIn = HciStandInRule()

    private val hauptbahnhof = station("Lindenau Hauptbahnhof", 900100001, 50_107_000, 8_663_000)
    private val nordpark = station("Lindenau Nordpark", 900100005, 50_124_000, 8_690_000)
    /** An address 300 m south-west of the main station: a trip from it starts with the walk to the station. */
    private val amHauptbahnhof3 = Location.Builder("Am Hauptbahnhof 3", Location.TYP_ADRESSE).setGeoPoint(GeoPoint(50_105_000, 8_660_000)).build()

    private val tomorrowAtTen = MyCalendar().setTimeMillis(Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis)

    @Before
    fun setUp() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    @After
    fun stopLiveNavigation() {
        settleDataStores()
        stopKoin()
    }

    private fun station(name: String, number: Int, lat: Int, lon: Int) =
        Location.Builder(name, Location.TYP_STATION).setStationNumber(number).setGeoPoint(GeoPoint(lat, lon)).build()

    private inline fun <reified T> MainActivity.find(): T? = allFragments(supportFragmentManager).filterIsInstance<T>().firstOrNull()

    /** The map opens the planner with a search from the main station (or [from]) to the north park, tomorrow at ten (null: now). */
    private fun MainActivity.searchAtoB(date: MyCalendar? = tomorrowAtTen, from: Location = hauptbahnhof) {
        val planner = RmvPlannerFragment().apply {
            arguments = Bundle().apply {
                putString(PlannerFragment.ARG_REQUEST_PARAMS, TalnolorConnectionRequestParams(from, nordpark, date).serialize())
            }
        }
        Navigation.findStackNavigationController(find<MapFragment>()!!).addToStack(planner)
        idleUntil(50) { find<ConnectionOverviewFragment>()?.shown?.isNotEmpty() == true }
    }

    private val ConnectionOverviewFragment.shown: List<Connection>
        get() = viewModel.filteredConnections.value?.data.orEmpty().mapNotNull { it?.connection }

    private fun tripSearches() = standIn.server.requests.filter { it.toString().contains("TripSearch") }

    private fun texts(nodes: List<SemanticsNode>) =
        nodes.flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Clicks the composable that shows [text], or the button that holds it. */
    private fun clickText(view: View, text: String) {
        val node = composeNodes(view).first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** A finger's tap at the middle of [node], as [window] draws it. */
    private fun tap(window: View, node: SemanticsNode) {
        val at = node.boundsInWindow.center
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            window.dispatchTouchEvent(MotionEvent.obtain(down, down, action, at.x, at.y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aRouteOptionChangesTheNextSearch() {
        val activity = launchOnboarded(app).get()
        activity.searchAtoB(from = amHauptbahnhof3)
        val before = tripSearches().size
        val groups = app.resources.getStringArray(R.array.haf_prodgroup_names)
        val lines = {
            activity.find<ConnectionOverviewFragment>()!!.shown.map { trip -> trip.sections.filterIsInstance<JourneyConSection>().map { it.journey.product.name } }
        }
        val walk = {
            activity.find<ConnectionOverviewFragment>()!!.shown.map { it.sections.first() }.filter { it.type == ConSectionType.WALK }.map { it.duration }.toSet().single()
        }
        val walkBefore = walk()
        // Without options each trip rides the tram.
        assertTrue(lines().toString(), lines().all { "Tram 1" in it })

        // The planner's options button opens the route list's menu; its "route options" opens the options sheet.
        activity.findViewById<View>(R.id.button_route_options).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val menu = activity.find<RmvRouteOptionsDialog>()!!
        clickText(menu.requireView(), app.getString(R.string.haf_rmv_route_options))
        val sheet = activity.find<RouteOptionsBottomSheet>()!!
        // On a phone the sheet opens with its OK button on the screen.
        assertTrue(composeNodes(sheet.requireView()).withText(app.getString(R.string.haf_ok)).boundsInWindow.bottom <= sheet.requireDialog().window!!.decorView.height)
        // Its on/off options read as words, not as their keys.
        val labels = texts(composeNodes(sheet.requireView()))
        assertTrue(labels.containsAll(listOf(app.getString(R.string.haf_option_barrier_free), app.getString(R.string.haf_option_bicycle_carriage))))
        assertTrue(labels.none { it == "baim" || it == "bicycleCarriage" })
        // U-Bahn off (the sheet's fourth group, bit 16), Barrier-free on and walk speed SLOW, then OK: the planner searches
        // again without U-Bahn, and the trips that come back are barrier-free: the regional train and Bus 30 instead of
        // the tram, after a longer walk.
        clickText(sheet.requireView(), groups[3])
        clickText(sheet.requireView(), app.getString(R.string.haf_option_barrier_free))
        tap(sheet.requireDialog().window!!.decorView, composeNodes(sheet.requireView()).withText("SLOW"))
        clickText(sheet.requireView(), app.getString(R.string.haf_ok))
        idleUntil(50) { tripSearches().size > before && lines().let { trips -> trips.isNotEmpty() && trips.none { "Tram 1" in it } } }
        assertEquals(setOf("RB 15", "Bus 30"), lines().flatten().toSet())
        assertTrue(walk() > walkBefore)

        val filter = { request: Any -> Regex("\"type\":\"PROD\",\"mode\":\"INC\",\"value\":\"(\\d+)\"").find(request.toString())!!.groupValues[1].toInt() }
        val all = filter(tripSearches()[before - 1])
        assertTrue(all and 16 != 0)
        assertEquals(all and 16.inv(), filter(tripSearches().last()))
    }

    /** The route menu's "Set alarm" on a search for now opens the repeating alarm's sheet for it, over the dimmed list. */
    @Test
    fun setAlarmFromTheRouteMenuOpensTheRouteAlarmSheet() {
        val activity = launchOnboarded(app).get()
        activity.searchAtoB(date = null)

        activity.findViewById<View>(R.id.button_route_options).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        clickText(activity.find<RmvRouteOptionsDialog>()!!.requireView(), app.getString(R.string.haf_rmv_set_alarm))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val sheet = activity.find<ConnectionOverviewFragment>()!!.requireView()
            .findViewById<ViewGroup>(R.id.connection_overview_alarm_bottom_sheet_container)
        val shown = (0 until sheet.childCount).flatMap { views(sheet.getChildAt(it)) }.filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(shown.toString(), "Lindenau Nordpark" in shown.joinToString())
        // The sheet stands at the bottom of the page, which reaches down to where the tab bar slid away.
        idleUntil(50) { sheet.getChildAt(0).onScreen().bottom == activity.findViewById<View>(android.R.id.content).onScreen().bottom }
        assertEquals(activity.findViewById<View>(android.R.id.content).onScreen().bottom, sheet.getChildAt(0).onScreen().bottom)
        val start = sheet.findViewById<TextView>(R.id.time_span_start_button).text.toString()
        // The alarm's end: 20 minutes after the start, chosen in the end's sheet, which then closes.
        sheet.findViewById<View>(R.id.time_span_end_button).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val twenty = activity.find<talnolor.EndOfAlarmBottomSheetFragment>()!!.requireView().findViewById<TextView>(R.id.haf_rmv_end_of_alarm_after_20_minutes)
        assertTrue(twenty.text.toString(), twenty.text.startsWith("20 minutes after") && twenty.isTappable())
        twenty.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(null, activity.find<talnolor.EndOfAlarmBottomSheetFragment>())
        // Saved (its content scrolls, so Save stays in reach), the alarm is subscribed on the push server, from now on.
        assertTrue(sheet.findViewById<View>(R.id.apply_button).isTappable())
        sheet.findViewById<View>(R.id.apply_button).performClick()
        idleUntil(50) { standIn.server.subscriptions.subscriptions.isNotEmpty() }
        val alarm = standIn.server.subscriptions.subscriptions.values.single()
        assertEquals("intvlSubscr", alarm.kind)
        // Over the chosen 20 minutes, from the time its start button shows.
        assertEquals("20", alarm.body["period"].toString())
        val time = alarm.body["time"].toString().trim('"')
        assertEquals(MyCalendar().apply { setField(Calendar.HOUR_OF_DAY, time.take(2).toInt()); setField(Calendar.MINUTE, time.substring(2, 4).toInt()) }.formatTimeOfDay(app, false), start)
        val today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
        assertTrue(alarm.body.toString(), "\"beginDate\":\"$today\"" in alarm.body.toString())
        // The alarm store outlives the test: later classes start without this alarm.
        kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { de.talnolor.data.push.PushRepository.instance.dao.deleteAllAbos() }
    }

    /** A search from a stop to itself is not sent; the planner says why. */
    @Test
    fun startEqualToDestinationShowsWhy() {
        val activity = launchOnboarded(app).get()
        Navigation.findStackNavigationController(activity.find<MapFragment>()!!)
            .addToStack(PlannerFragment.newInstance(start = hauptbahnhof, destination = hauptbahnhof, startSearch = true))
        idleUntil(50) { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }

        assertEquals(app.getString(R.string.haf_rmv_error_input_identical), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(tripSearches().isEmpty())
    }

    @Test
    fun aStopOfAConnectionOpensItsDetails() {
        val activity = launchOnboarded(app).get()
        activity.searchAtoB()
        val overview = activity.find<ConnectionOverviewFragment>()!!
        overview.requireView().findViewById<RecyclerView>(R.id.connection_overview_recycler_view)
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The details' view comes before its sections: wait until they show the stops.
        idleUntil(50) {
            activity.find<RouteDetailsFragment>()?.view?.let { view -> views(view).any { it.id == R.id.section_stop_name } } == true
        }

        // The destination's name in the connection's sections opens that stop's page.
        val details = activity.find<RouteDetailsFragment>()!!.requireView()
        val stop = views(details).filterIsInstance<TextView>()
            .first { it.id == R.id.section_stop_name && it.text.toString() == "Lindenau Nordpark" }
        stop.performClick()
        // The stop's page comes before its departures: wait until its sheet shows them.
        idleUntil(50) {
            activity.find<MapLocationDetailsFragment>()?.view?.let { page ->
                views(page).filterIsInstance<TextView>().any { it.text.toString() == "Lindenau Hauptbahnhof" || it.text.toString() == "Lindenau Ost Bahnhof" }
            } == true
        }

        val page = activity.find<MapLocationDetailsFragment>()!!
        assertEquals("Lindenau Nordpark", page.requireView().findViewById<TextView>(R.id.location_name).text.toString())
        // Its sheet: the stop's departures, towards the ends of the lines that serve it.
        val shown = views(page.requireView()).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(shown.toString(), "Lindenau Hauptbahnhof" in shown || "Lindenau Ost Bahnhof" in shown)
    }

    /** A trip from an address begins with a walk: in the trip's details the walk's row shows its minutes. */
    @Test
    fun aTripsWalkShowsItsMinutesInItsDetails() {
        val activity = launchOnboarded(app).get()
        activity.searchAtoB(from = amHauptbahnhof3)
        val overview = activity.find<ConnectionOverviewFragment>()!!
        val walk = overview.shown.first().sections.first()
        assertEquals(ConSectionType.WALK, walk.type)
        overview.requireView().findViewById<RecyclerView>(R.id.connection_overview_recycler_view)
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        fun walkRow() = activity.find<RouteDetailsFragment>()?.view?.findViewById<RecyclerView>(R.id.connection_details_recycler_view)
            ?.findViewHolderForAdapterPosition(0)?.itemView
        idleUntil(50) { walkRow()?.height?.let { it > 0 } == true }

        val minutes = app.getString(R.string.haf_duration_minutes, DataUtils.toMinutes(walk.duration))
        val shown = views(walkRow()!!).filterIsInstance<TextView>().filter { it.isShown && it.height > 0 }
        assertTrue(shown.map { it.text.toString() }.toString(), shown.any { it.text.toString() == minutes })
    }

    /** A tap on a walk's step while collapsing takes its row away reaches no step, and the list stays. */
    @Test
    fun tappingAWalksStepAsItCollapsesDoesNothing() {
        val steps = RmvConnectionDetailsExpandableNavigationView(launchOnboarded(app).get(), null)
        steps.setNavigationInformation(listOf(object : NavigationElement by DummyNavigationElement() {}), "5 min")
        steps.setNavigationClickListener { throw AssertionError("no step is shown") }
        fun row(position: Int) = steps.apply { measure(400, 2000); layout(0, 0, 400, 2000) }.findViewHolderForAdapterPosition(position)!!.itemView
        row(0).performClick()
        val step = row(1)
        row(0).performClick()
        step.performClick()
    }

    @Test
    fun aConnectionGoesToTheCalendarOrIsSharedByMail() {
        val activity = launchOnboarded(app).get()
        activity.searchAtoB()
        val overview = activity.find<ConnectionOverviewFragment>()!!
        val trip = overview.shown.first()
        val row = overview.requireView().findViewById<RecyclerView>(R.id.connection_overview_recycler_view)
            .findViewHolderForAdapterPosition(0)!!.itemView
        fun chooseOption(text: Int): Intent {
            // A long press on the row opens the connection's options.
            row.performLongClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            clickText(activity.find<RmvConnectionDetailsOptionsDialog>()!!.requireView(), app.getString(text))
            var started: Intent? = null
            idleUntil(50) { started = shadowOf(activity).nextStartedActivity; started != null }
            return started!!
        }

        // The calendar gets an event from the trip's departure to its arrival, titled with its ends.
        val event = chooseOption(R.string.haf_rmv_save_to_calendar)
        assertEquals(Intent.ACTION_INSERT, event.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, event.data)
        val begin = Calendar.getInstance().apply { timeInMillis = event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) }
        assertEquals(trip.departureStop.departureTime, begin.get(Calendar.HOUR_OF_DAY) * 100 + begin.get(Calendar.MINUTE))
        assertEquals("Verbindung Lindenau Hauptbahnhof – Lindenau Nordpark", event.getStringExtra(CalendarContract.Events.TITLE))

        // Sharing hands the travel plan to a mail app (through the chooser).
        val share = chooseOption(R.string.haf_rmv_share_travel_plan)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val mail = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("Verbindung Lindenau Hauptbahnhof – Lindenau Nordpark", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("an Lindenau Nordpark"))
    }

    @Test
    fun swappingStartAndDestinationSearchesTheWayBack() {
        val activity = launchOnboarded(app).get()
        activity.searchAtoB()

        activity.findViewById<View>(R.id.change_direction_button).performClick()
        idleUntil(50) {
            activity.find<ConnectionOverviewFragment>()?.shown?.firstOrNull()?.departureStop?.location?.name == "Lindenau Nordpark"
        }

        assertEquals("Lindenau Nordpark", activity.findViewById<TextView>(R.id.planner_start_input).text.toString())
        assertEquals("Lindenau Hauptbahnhof", activity.findViewById<TextView>(R.id.planner_destination_input).text.toString())
        val trips = activity.find<ConnectionOverviewFragment>()!!.shown
        assertTrue(trips.isNotEmpty())
        trips.forEach {
            assertEquals("Lindenau Nordpark", it.departureStop.location.name)
            assertEquals("Lindenau Hauptbahnhof", it.arrivalStop.location.name)
        }
    }

    /** A tram trip's ticket button shows the trip's fare; a tap opens the tickets recommended for its stops. */
    @Test
    fun aTripsTicketButtonShowsItsFareAndOpensTheRecommendedTickets() {
        val activity = launchOnboarded(app).get()
        activity.searchAtoB()
        val list = activity.find<ConnectionOverviewFragment>()!!.requireView().findViewById<RecyclerView>(R.id.connection_overview_recycler_view)
        // Tram 1 over four stops: 1.90 € and 0.20 € a stop.
        fun fare() = composeNodes(list).firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { "2,70" in it.text || "2.70" in it.text } == true }
        idleUntil(50) { fare() != null }
        generateSequence(fare()) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil(50) { activity.find<RecommendedProductsFragment>() != null }

        val trip = RecommendedProductsFragmentArgs.fromBundle(activity.find<RecommendedProductsFragment>()!!.requireArguments()).connectionInfo
        assertEquals(900100001 to 900100005, trip.startId to trip.destinationId)
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
