/*
 * Drives the app under Robolectric through a stop's board on the map: it lists the stop's
 * departures, filters them by product, moves the board's time earlier and opens a departure's
 * trip. Each test launches an onboarded MainActivity with launchOnboarded, reports a tapped stop
 * to the map's view model, then waits with idleUntil until the departures page's view model holds
 * entries. Checks read the page's entries by reflection, the views of the sheet and details
 * fragment, and the StationBoard requests recorded by the HciStandInRule's server.
 */
package talnolor

import android.provider.Settings
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.RMVApplication
import de.talnolor.android.R
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.data.StationTableEntry
import de.talnolor.hci.server.HciStandInRule
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.LocationParams
import de.talnolor.maps.LocationParamsType
import de.talnolor.maps.events.LocationGeoEvent
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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
import org.robolectric.annotation.Config

/**
 * The departure board of a stop on the Trip tab's map: tapping the stop opens its sheet, whose departures page lists
 * the stop's departures from the journey-planner server's stand-in; tapping a departure opens that trip's stops.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class StationTableListFragmentTest {
    /**
     * A getter, so each access returns the application of the test that is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()

    /**
     * Answers the board and journey requests and keeps each request body, which the earlier-button
     * test reads back.
     */
    @get:Rule
    val standIn = HciStandInRule()

    /**
     * Tapped by the listing and trip tests; its station number is the one the journey details must
     * highlight.
     */
    private val marktplatz = Location.Builder("Lindenau Marktplatz", Location.TYP_STATION).setStationNumber(900100002)
        .setGeoPoint(GeoPoint(50_111_000, 8_682_000)).build()

    @Before
    fun setUp() {
        // Fixes ANDROID_ID before each launch, so every test's app reads the same value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    @After
    fun stopLiveNavigation() {
        // DataStore writes settle before Koin is stopped; stopKoin clears the global context so
        // the next test's application can start Koin again.
        settleDataStores()
        stopKoin()
    }

    /**
     * Every fragment under the activity's manager, as allFragments returns them, narrowed to T.
     */
    private inline fun <reified T> MainActivity.find(): List<T> = allFragments(supportFragmentManager).filterIsInstance<T>()

    /** Taps [location] on the Trip tab's map, as the map component reports a tapped marker. */
    private fun MainActivity.tapOnMap(location: Location) {
        // single() throws unless exactly one map fragment is attached.
        val mapFragment = find<MapFragment>().single()
        val map = MapViewModel.forScreen(this, find<MapScreen>().first(), mapFragment)
        // The event a tapped marker produces for the stop, with NORMAL parameters.
        map.onGeoEvent(LocationGeoEvent(location, LocationParams(location, type = LocationParamsType.NORMAL)))
    }

    /** The departures page of the stop's sheet (the first board page). */
    private fun MainActivity.departuresPage(): StationTableListFragment? =
        find<StationTableListFragment>().firstOrNull { it.requireArguments().getBoolean("de.talnolor.rmv.locationsearch.StationtableListFragment#DEPARTURE") }

    private fun StationTableListFragment.entries(): List<StationTableEntry> {
        // Reads only forwardEntries, so it serves the departures page; a null value or data gives
        // an empty list, which the waits read as not loaded.
        val table = (StationTableListFragment::class.java.getDeclaredField("viewModel").apply { isAccessible = true }
            .get(this) as StationTableViewModel2).forwardEntries.value?.data ?: return emptyList()
        // Copies the table by index into a plain list for comparing and iterating.
        return List(table.size()) { table[it] }
    }

    @Test
    fun aStopsBoardListsItsDepartures() {
        val activity = launchOnboarded(app).get()
        activity.tapOnMap(marktplatz)
        // Waits until the departures page exists and has entries, not only until the sheet opens.
        idleUntil(50) { activity.departuresPage()?.entries()?.isNotEmpty() == true }

        val page = activity.departuresPage()!!
        val departures = page.entries()
        assertTrue(departures.isNotEmpty())
        // Only the tram calls at the Marktplatz, towards either end of its line.
        departures.forEach {
            assertEquals("Lindenau Marktplatz", it.stop.location.name)
            assertEquals("Tram 1", it.journey.product.name)
            assertTrue(it.journey.destination, it.journey.destination in listOf("Lindenau Hauptbahnhof", "Lindenau Nordpark"))
        }
        val list = page.requireView().findViewById<RecyclerView>(R.id.stationtable_recycler_view)
        // The adapter may count more items than the view model's entries, so only a lower bound is
        // checked.
        assertTrue(list.adapter!!.itemCount >= departures.size)
    }

    /**
     * Unlike the Marktplatz stop, this one is built with a product mask that combines three bit
     * values.
     */
    private val hauptbahnhof = Location.Builder("Lindenau Hauptbahnhof", Location.TYP_STATION).setStationNumber(900100001)
        .setGeoPoint(GeoPoint(50_107_000, 8_663_000)).setProductMask(4 or 32 or 64).build()

    @Test
    fun filteringTheBoardByProductKeepsThatProductsDepartures() {
        val activity = launchOnboarded(app).get()
        activity.tapOnMap(hauptbahnhof)
        idleUntil(50) { activity.departuresPage()?.entries()?.isNotEmpty() == true }
        val page = activity.departuresPage()!!
        val all = page.entries()

        // The filter row offers the stop's products; one that runs in the board's hour is tapped (late at night not
        // every product of the stop runs).
        val filterRow = activity.findViewById<RecyclerView>(R.id.location_bottom_sheet_filter)
        // The filter row's adapter items; both an item and its id may be null.
        val options = (filterRow.adapter as FilterAdapter).items
        // Takes the first option whose id bits overlap the product class of at least one loaded
        // departure, so the filtered board cannot be empty. For example, a departure of class 4
        // matches an option with id 36, since 4 and 36 is 4.
        val option = options.indexOfFirst { o -> o?.id != null && all.any { it.journey.product.productClass and o.id!! != 0 } }
        // indexOfFirst gives -1 when nothing matches; options[-1] then throws and the test fails
        // here.
        val mask = options[option]!!.id!!
        // The option's row must already be laid out at that position to be clicked.
        filterRow.findViewHolderForAdapterPosition(option)!!.itemView.performClick()
        // Fewer entries than before the tap is the sign that the filter was applied.
        idleUntil(50) { page.entries().size < all.size }

        val filtered = page.entries()
        assertTrue(filtered.isNotEmpty())
        assertTrue(filtered.all { it.journey.product.productClass and mask != 0 })
        // Comparing journey handles in order checks that filtering keeps exactly the matching
        // departures in their board order, not just some of them.
        assertEquals(all.filter { it.journey.product.productClass and mask != 0 }.map { it.journey.handle?.data }, filtered.map { it.journey.handle?.data })
    }

    @Test
    fun earlierMovesTheBoardsTimeBackAQuarterOfAnHour() {
        val activity = launchOnboarded(app).get()
        activity.tapOnMap(hauptbahnhof)
        idleUntil(50) { activity.departuresPage()?.entries()?.isNotEmpty() == true }
        // The time of every StationBoard request in the order sent; last() is the board's latest
        // request.
        fun boardTimes() = standIn.server.requests.flatMap { it["svcReqL"]!!.jsonArray }.map { it.jsonObject }
            .filter { it["meth"]!!.jsonPrimitive.content == "StationBoard" }
            .map { it["req"]!!.jsonObject["time"]!!.jsonPrimitive.content }
        // The time of the board shown before the earlier button is pressed.
        val asked = boardTimes().last()

        val earlier = activity.findViewById<android.view.View>(R.id.location_bottom_sheet_earlier_button)
        assertTrue(earlier.isTappable())
        earlier.performClick()
        // Waits for a new StationBoard request with a different time.
        idleUntil(50) { boardTimes().last() != asked }

        // Minutes since midnight from the first four digits, seconds dropped: 181500 gives 18 × 60
        // + 15 = 1095.
        fun minutes(hhmmss: String) = hhmmss.substring(0, 2).toInt() * 60 + hhmmss.substring(2, 4).toInt()
        // Adding 1440 before the modulo wraps past midnight: a board asked for at 00:10 must next
        // ask for 23:55, since (10 − 15 + 1440) % 1440 = 1435.
        assertEquals((minutes(asked) - 15 + 1440) % 1440, minutes(boardTimes().last()))
    }

    @Test
    fun tappingADepartureOpensItsTripsStops() {
        val activity = launchOnboarded(app).get()
        activity.tapOnMap(marktplatz)
        idleUntil(50) { activity.departuresPage()?.entries()?.isNotEmpty() == true }
        val page = activity.departuresPage()!!
        // The first departure, whose row is clicked below; its destination must end the trip's
        // stop list.
        val departure = page.entries().first()

        val list = page.requireView().findViewById<RecyclerView>(R.id.stationtable_recycler_view)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Waits first for the details fragment's view, then separately for its adapter to hold
        // stops, since the view can exist before the journey has loaded.
        idleUntil(50) { activity.find<JourneyDetailsFragment2>().firstOrNull()?.view != null }

        idleUntil(50) { (activity.find<JourneyDetailsFragment2>().single().adapter?.stops?.size ?: 0) > 0 }
        val details = activity.find<JourneyDetailsFragment2>().single()
        // The tram's stops from one end of its line to the other, the board's stop among them and highlighted.
        val stops = details.adapter!!.stops.map { it.location.name }
        assertEquals(5, stops.size)
        assertEquals(departure.journey.destination, stops.last())
        assertTrue(stops.toString(), "Lindenau Marktplatz" in stops)
        // The details must mark the board's own stop by the Marktplatz station number.
        assertEquals(900100002, details.selectedStationNumber)
        // The recycler holds one item per stop, no more and no fewer.
        assertEquals(stops.size, details.journeyRecyclerView!!.adapter!!.itemCount)
    }
}
