/*
 * Drives the app under Robolectric to a stop's board on the map and checks two flows. In the
 * first, picking another moment in the date sheet sends a new board request for that moment and
 * shows its arrivals. In the second, tapping a departure lists that trip's stops row by row. Each
 * test launches an onboarded MainActivity, reports a tapped stop to the map's view model, then
 * polls the main looper until the board page's view model holds entries. Requests that reach the
 * HciStandInRule's server are read back from its log, and fragments are found by walking every
 * nested fragment manager.
 */
package talnolor

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.offMain
import com.miravex.rmv30.RMVApplication
import de.talnolor.android.R
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.StationTableEntry
import de.talnolor.hci.server.HciStandInRule
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.LocationParams
import de.talnolor.maps.LocationParamsType
import de.talnolor.maps.events.LocationGeoEvent
import java.time.Duration
import java.util.Calendar
import kotlinx.serialization.json.JsonObject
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A stop's departure board on the Trip tab's map, its time changed in the date sheet that its time button opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class StationBoardJobsTest {
    /**
     * A getter rather than a stored value, so each access returns the application Robolectric
     * created for the current test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()

    /**
     * The rule answers the board and journey requests the app sends and keeps each request body,
     * which boardRequests reads back.
     */
    @get:Rule
    val standIn = HciStandInRule()

    /**
     * The stop tapped in both tests; its name is what every arrival row must carry.
     */
    private val marktplatz = Location.Builder("Lindenau Marktplatz", Location.TYP_STATION).setStationNumber(900100002)
        .setGeoPoint(GeoPoint(50_111_000, 8_682_000)).build()

    /** Tomorrow at 18:00, so the board's calls don't depend on when the test runs. */
    private val tomorrowAtSix = MyCalendar().setTimeMillis(Calendar.getInstance().apply {
        // The day is added before the hour is set, so the moment is always the next calendar day
        // at 18:00:00.000 in the default time zone, whatever the current time.
        add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 18); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis)

    @Before
    fun setUp() {
        // Fixes ANDROID_ID before each test, so every launch reads the same value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    @After
    fun stopLiveNavigation() {
        // Settling runs first, while the Koin context still exists; stopKoin then clears the
        // global context so the next test's application can start its own.
        settleDataStores()
        stopKoin()
    }

    /**
     * Advances the main looper by 50 ms of virtual time per round, up to 100 rounds, and sleeps 20
     * ms of real time between rounds so background work can post its results. Returns as soon as
     * done holds; if it never does, returns after the last round without failing, leaving the
     * caller's assertions to report it.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * The first activity exists only to write the onboarded flag through its prefs; it is torn
     * down and a second one is built and returned, so that activity is created with the flag
     * already set.
     */
    private fun launchOnboarded(): MainActivity {
        fun start() = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name))
            .setup().also { shadowOf(Looper.getMainLooper()).idle() }
        start().also { offMain { it.get().prefs.setOnboarded(true) } }.pause().stop().destroy()
        return start().get()
    }

    /**
     * Collects fragments depth-first, each parent before those in its child manager, so pages and
     * sheets nested inside other fragments are found too.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    private inline fun <reified T> MainActivity.find(): List<T> = all(supportFragmentManager).filterIsInstance<T>()

    private fun MainActivity.tapOnMap(location: Location) {
        // first() throws if no map screen is attached; single() throws unless exactly one map
        // fragment is.
        val map = MapViewModel.forScreen(this, find<MapScreen>().first(), find<MapFragment>().single())
        // Builds the event a tapped marker produces for the stop itself, with NORMAL parameters.
        map.onGeoEvent(LocationGeoEvent(location, LocationParams(location, type = LocationParamsType.NORMAL)))
    }

    /**
     * Picks the board page by its DEPARTURE argument, true for departures and false for arrivals;
     * null until the sheet has created that page.
     */
    private fun MainActivity.page(departures: Boolean): StationTableListFragment? = find<StationTableListFragment>()
        .firstOrNull { it.requireArguments().getBoolean("de.talnolor.rmv.locationsearch.StationtableListFragment#DEPARTURE") == departures }

    private fun StationTableListFragment.entries(departures: Boolean): List<StationTableEntry> {
        // The view model is a private field read by reflection; if the field is renamed,
        // getDeclaredField throws.
        val viewModel = StationTableListFragment::class.java.getDeclaredField("viewModel").apply { isAccessible = true }.get(this) as StationTableViewModel2
        // Departures come from forwardEntries and arrivals from backwardEntries; a null value or
        // data gives an empty list, which the polling loops read as not loaded yet.
        val table = (if (departures) viewModel.forwardEntries else viewModel.backwardEntries).value?.data ?: return emptyList()
        return List(table.size()) { table[it] }
    }

    /**
     * Each recorded request holds its calls in svcReqL. This flattens them in the order received,
     * keeps only StationBoard calls and returns their req objects, so a count taken earlier can
     * drop the requests already seen.
     */
    private fun boardRequests(): List<JsonObject> = standIn.server.requests.flatMap { it["svcReqL"]!!.jsonArray }.map { it.jsonObject }
        .filter { it["meth"]!!.jsonPrimitive.content == "StationBoard" }.map { it["req"]!!.jsonObject }

    @Test
    fun anotherMomentFromTheDateSheetShowsTheBoardFromThere() {
        val activity = launchOnboarded()
        activity.tapOnMap(marktplatz)
        idleUntil { activity.page(true)?.entries(true)?.isNotEmpty() == true }
        // Counted after the first board has loaded, so drop(asked) below leaves only requests sent
        // after the new moment was chosen.
        val asked = boardRequests().size

        // The board's time button opens the date sheet; its choice: tomorrow at 18:00, arrivals.
        val timeButton = activity.findViewById<android.view.View>(R.id.location_bottom_sheet_time_picker_button)
        assertTrue(timeButton.isTappable())
        timeButton.performClick()
        // Idles once so the click's fragment transaction commits and the sheet is attached before
        // single() looks for it.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.find<DateTimeBottomSheet>().single()
        // Hands the choice straight to the sheet's listener instead of going through its pickers.
        sheet.listener!!.onDateTimeSelected(tomorrowAtSix, false)
        // Waits until the first arrival is at or after 1800, so an arrivals list that loaded
        // before the change does not end the wait.
        idleUntil { activity.page(false)?.entries(false)?.firstOrNull()?.let { it.stop.arrivalTime >= 1800 } == true }

        // The board asks again from that moment, and the sheet turns to its arrivals page.
        val again = boardRequests().drop(asked)
        // Formats the chosen day as yyyyMMdd in the default time zone, the zone tomorrowAtSix was
        // built in, so both name the same day.
        val date = java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.ROOT).format(java.util.Date(tomorrowAtSix.timeMillis))
        // Any of the new requests may match, and the whole list is the message, so a failure shows
        // what was sent; the time only has to start with 1800.
        assertTrue(again.toString(), again.any { it["type"]?.jsonPrimitive?.content == "ARR" && it["time"]?.jsonPrimitive?.content?.startsWith("1800") == true && it["date"]?.jsonPrimitive?.content == date })
        // Index 1 is the pager's second page, the arrivals page.
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.location_bottom_sheet_viewpager).currentItem)
        val arrivals = activity.page(false)!!.entries(false)
        assertTrue(arrivals.isNotEmpty())
        arrivals.forEach {
            assertEquals("Lindenau Marktplatz", it.stop.location.name)
            assertTrue(it.stop.arrivalTime.toString(), it.stop.arrivalTime >= 1800)
            // Each arrival names where its journey comes from.
            assertTrue(it.journey.originName, it.journey.originName in setOf("Lindenau Hauptbahnhof", "Lindenau Nordpark"))
        }
    }

    @Test
    fun aTappedDeparturesTripListsEveryStopInItsOwnRow() {
        val activity = launchOnboarded()
        activity.tapOnMap(marktplatz)
        idleUntil { activity.page(true)?.entries(true)?.isNotEmpty() == true }
        // Position 0 must already be laid out, or findViewHolderForAdapterPosition returns null
        // and the !! fails.
        val board = activity.page(true)!!.requireView().findViewById<RecyclerView>(R.id.stationtable_recycler_view)
        board.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Waits until more than one row of the details list is laid out, not just until the
        // fragment exists.
        idleUntil { (activity.find<JourneyDetailsFragment2>().singleOrNull()?.journeyRecyclerView?.childCount ?: 0) > 1 }

        // Each of the tram's stops shows in a row of its own, below the one before, with its name and its time.
        val list = activity.find<JourneyDetailsFragment2>().single().journeyRecyclerView!!
        // Uses laid-out children rather than the adapter, so the checks see what is on screen;
        // matching them to adapter.stops also proves every stop got a row.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val names = rows.map { it.findViewById<android.widget.TextView>(R.id.station_name_text_view).text.toString() }
        assertEquals(activity.find<JourneyDetailsFragment2>().single().adapter!!.stops.map { it.location.name }, names)
        assertEquals(5, names.size)
        // Consecutive rows must not overlap: each row's top is at or below the bottom of the row
        // above.
        rows.zipWithNext().forEach { (above, below) -> assertTrue(below.top >= above.bottom) }
        rows.forEach { row ->
            assertTrue(row.findViewById<android.view.View>(R.id.planned_time_text_view).isShown)
            // The placeholder must be hidden in every row, since each row shows its planned time.
            assertTrue(!row.findViewById<android.view.View>(R.id.time_space_place_holder).isShown)
        }
    }
}
