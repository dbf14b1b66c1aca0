package de.talnolor.rmv.planner

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.RMVApplication
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.server.HciStandInRule
import de.talnolor.hci.server.registerTripHandlers
import de.talnolor.rmv.navigation.Navigation
import java.time.Duration
import java.util.Calendar
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.offMain
import com.miravex.rmv30.settleDataStores
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import talnolor.ConnectionOverviewFragment
import talnolor.LocationHistoryRepository
import talnolor.MapFragment
import de.talnolor.rmv.locationsearch.RmvLocationSearchFragment
import talnolor.RmvRouteOptionsDialog
import talnolor.RouteDetailsFragment
import talnolor.TripTabSearchTest
import talnolor.composeNodes
import talnolor.rowWith
import talnolor.texts

/**
 * More of the Trip tab planner's jobs against the journey-planner server's stand-in: a connection's details reloaded;
 * a stop added from the result list's menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class, shadows = [TripTabSearchTest.KeyboardTarget::class])
class PlannerMoreJobsTest {
    /**
     * A getter, so the application is looked up on each access rather than once when the test
     * object is built.
     */
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()

    @get:Rule
    val standIn = HciStandInRule { registerTripHandlers() }

    private val hauptbahnhof = station("Lindenau Hauptbahnhof", 900100001, 50_107_000, 8_663_000)
    private val nordpark = station("Lindenau Nordpark", 900100005, 50_124_000, 8_690_000)

    /** Tomorrow at 10:00, so the search's trips don't depend on when the test runs. */
    private val tomorrowAtTen = MyCalendar().setTimeMillis(Calendar.getInstance().apply {
        // The day is added before the time fields are set, and Calendar.add rolls month and year
        // over. A run at 23:30 on the last day of a month gives the 1st of the next month at
        // 10:00:00.000.
        add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis)

    /** This application's location history, held for the whole test (the view models' factory keeps an older one). */
    private lateinit var history: LocationHistoryRepository

    @Before
    fun setUp() {
        // Gives the device an ANDROID_ID before the app starts, so code that reads the device id
        // finds one.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // Clearing the held instance first makes getInstance build a repository for this test's
        // application instead of handing back one from an earlier test.
        LocationHistoryRepository.instanceRef = null
        history = LocationHistoryRepository.getInstance(app)
    }

    @After
    fun stopLiveNavigation() {
        settleDataStores()
        // Stopping Koin lets the next test's application start it again.
        stopKoin()
        // the stop chosen from the search went into the location history: a later test starts without it
        offMain { history.database.clearAllTables() }
        // Drops the singleton so the next setUp builds a fresh one.
        LocationHistoryRepository.instanceRef = null
    }

    private fun station(name: String, number: Int, lat: Int, lon: Int) =
        Location.Builder(name, Location.TYP_STATION).setStationNumber(number).setGeoPoint(GeoPoint(lat, lon)).build()

    /**
     * Runs up to 100 rounds, each advancing the main looper by 50 ms and then sleeping 20 ms of
     * real time so background threads can deliver. That is at most 5 s of looper time. It returns
     * quietly when time runs out, so a timeout shows up only as a failing !! or assertion in the
     * caller.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * The first start sets the onboarded flag off the main thread and is torn down; the second
     * start reads that flag and is the activity returned.
     */
    private fun launchOnboarded(): MainActivity {
        // Idling the looper after setup runs the work the start posted.
        fun start() = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name))
            .setup().also { shadowOf(Looper.getMainLooper()).idle() }
        start().also { offMain { it.get().prefs.setOnboarded(true) } }.pause().stop().destroy()
        return start().get()
    }

    /**
     * Flattens depth-first: each fragment comes before its children.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    /**
     * The first fragment of type T anywhere in the nested managers, or null.
     */
    private inline fun <reified T> MainActivity.find(): T? = all(supportFragmentManager).filterIsInstance<T>().firstOrNull()

    /**
     * Needs a MapFragment already in place, since !! fails otherwise. The request parameters
     * travel as a string under ARG_REQUEST_PARAMS.
     */
    private fun MainActivity.openPlanner(params: TalnolorConnectionRequestParams) {
        val planner = RmvPlannerFragment().apply {
            arguments = Bundle().apply { putString(PlannerFragment.ARG_REQUEST_PARAMS, params.serialize()) }
        }
        Navigation.findStackNavigationController(find<MapFragment>()!!).addToStack(planner)
    }

    /**
     * The connections left after filtering, with null entries dropped; the list is empty while no
     * result is held.
     */
    private val ConnectionOverviewFragment.shown: List<Connection>
        get() = viewModel.filteredConnections.value?.data.orEmpty().mapNotNull { it?.connection }

    /**
     * A request is counted as a trip search when its text contains the method name.
     */
    private fun tripSearches() = standIn.server.requests.filter { it.toString().contains("TripSearch") }

    /** The requests that rebuilt a connection from its reconstruction context. */
    private fun reconstructions() = standIn.server.requests.count { it.toString().contains("outReconL") }

    @Test
    fun theDetailsReloadButtonLoadsTheConnectionAgain() {
        val activity = launchOnboarded()
        activity.openPlanner(TalnolorConnectionRequestParams(hauptbahnhof, nordpark, tomorrowAtTen))
        idleUntil { activity.find<ConnectionOverviewFragment>()?.shown?.isNotEmpty() == true }
        val overview = activity.find<ConnectionOverviewFragment>()!!
        val trip = overview.shown.first()
        overview.requireView().findViewById<RecyclerView>(R.id.connection_overview_recycler_view)
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { activity.find<RouteDetailsFragment>()?.viewModel?.connection?.value != null }
        val details = activity.find<RouteDetailsFragment>()!!
        idleUntil { details.viewModel.connectionResult.value?.data != null }
        // One more second of looper time lets pending work settle before the baseline is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A baseline, so the wait below counts only the requests the click causes.
        val asked = reconstructions()
        // Kept for the identity check below: equal content is not enough, it must be a new object.
        val before = details.viewModel.connectionResult.value!!.data!!.connection

        // The details' reload button (shown once the details are a minute old) asks the server for the trip again.
        details.requireView().findViewById<View>(R.id.fab_reload_connection_details).performClick()
        // The details keep the old connection until the answer is in: wait until they hold the one it brought.
        idleUntil { reconstructions() > asked && details.viewModel.connectionResult.value?.data?.connection.let { it != null && it !== before } }

        assertTrue(reconstructions() > asked)
        val reloaded = details.viewModel.connectionResult.value!!.data!!.connection
        // The same checksum and departure time show that the same trip came back, not another
        // connection.
        assertEquals(trip.checksum, reloaded.checksum)
        assertEquals(trip.departureStop.departureTime, reloaded.departureStop.departureTime)
    }

    /** Clicks the composable that shows [text], or the button that holds it. */
    private fun clickText(view: View, text: String) {
        // The first node whose Text semantics hold exactly this text; it throws if there is none.
        val node = composeNodes(view).first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // Walks up through the parents to the first node with a click action, since the text often
        // sits in a child of the clickable button.
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun aStopAddedFromTheMenuIsSearchedVia() {
        val activity = launchOnboarded()
        activity.openPlanner(TalnolorConnectionRequestParams(hauptbahnhof, nordpark, tomorrowAtTen))
        idleUntil { activity.find<ConnectionOverviewFragment>()?.shown?.isNotEmpty() == true }
        // A snapshot, so the wait further down sees only the search the via stop triggers.
        val searches = tripSearches()

        // The result list's menu: "add a stop" opens the location search, where the Marktplatz is chosen.
        activity.findViewById<View>(R.id.button_route_options).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        clickText(activity.find<RmvRouteOptionsDialog>()!!.requireView(), app.getString(R.string.haf_rmv_add_via))
        idleUntil { activity.find<RmvLocationSearchFragment>()?.view != null }
        val search = activity.find<RmvLocationSearchFragment>()!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        search.requireView().findViewById<EditText>(R.id.location_search_input).apply { requestFocus(); setText("Markt") }
        val list = search.requireView().findViewById<RecyclerView>(R.id.suggestion_recycler_view)
        idleUntil { "Lindenau Marktplatz" in list.texts() }
        list.rowWith("Lindenau Marktplatz").performClick()
        idleUntil { tripSearches().size > searches.size }

        // The next search goes from the main station via the Marktplatz to the north park.
        val via = tripSearches().last()["svcReqL"]!!.jsonArray.single().jsonObject["req"]!!.jsonObject["viaLocL"]
        // The via list's JSON is the failure message, so a mismatch shows what was sent.
        assertTrue(via.toString(), via.toString().contains("900100002"))
        // idleUntil never fails on timeout, so the assertion after it does the checking.
        idleUntil { activity.find<ConnectionOverviewFragment>()?.shown?.isNotEmpty() == true }
        assertTrue(activity.find<ConnectionOverviewFragment>()!!.shown.isNotEmpty())
    }
}

