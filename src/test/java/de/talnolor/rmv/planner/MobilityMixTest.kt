/*
 * Opens RmvPlannerFragment on the map's stack with a home-to-station search for tomorrow at 10:00
 * and waits for the server's trips, whose first leg is a walk. It then opens the mobility
 * selection, expects four choices, taps "ÖPNV + Fahrrad" and waits for a new TripSearch whose
 * first listed trip starts by bike. Finally it reads the last TripSearch request's journey
 * filters, which must include GROUP cl_pt_bike, and requires every trip shown to begin with a BIKE
 * section. The HciStandInRule supplies the server, and tearDown settles DataStores and stops Koin.
 */
package de.talnolor.rmv.planner

import android.os.Bundle
import android.provider.Settings
import android.widget.RadioGroup
import androidx.test.core.app.ApplicationProvider
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.settleDataStores
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.TalnolorDataTypes.ConSectionType
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.server.HciStandInRule
import de.talnolor.rmv.navigation.Navigation
import java.util.Calendar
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import talnolor.ConnectionOverviewFragment
import talnolor.MapFragment
import talnolor.MobilitySelectionFragment
import talnolor.find
import talnolor.idleUntil
import talnolor.launchOnboarded

/**
 * The planner's mobility mix against the journey-planner stand-in: the planner's mobility button lists the four groups
 * of the app's connection group configuration, and the group chosen (public transport with a bike) goes into the next
 * trip search as its group filter; the trips found then start by bike.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class MobilityMixTest {
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()

    @get:Rule
    val standIn = HciStandInRule()

    @Before
    fun setUp() {
        // Gives the device a fixed ANDROID_ID rather than leaving it unset.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    @After
    fun tearDown() {
        // DataStores are settled before Koin is stopped.
        settleDataStores()
        stopKoin()
    }

    @Test
    fun aChosenMobilityMixGoesIntoTheSearchAndItsTripsFollowIt() {
        // The home address has no station number, only a GeoPoint, while the station carries
        // number 900100001.
        val activity = launchOnboarded(app).get()
        // 800 m north of the north park, to the main station, tomorrow at ten.
        val home = Location.Builder("Am Nordpark 12", Location.TYP_ADRESSE).setGeoPoint(GeoPoint(50_131_000, 8_690_000)).build()
        val station = Location.Builder("Lindenau Hauptbahnhof", Location.TYP_STATION).setStationNumber(900100001)
            .setGeoPoint(GeoPoint(50_107_000, 8_663_000)).build()
        val planner = RmvPlannerFragment().apply {
            arguments = Bundle().apply {
                putString(PlannerFragment.ARG_REQUEST_PARAMS, TalnolorConnectionRequestParams(home, station, tomorrowAtTen()).serialize())
            }
        }
        // The planner is pushed onto the stack controller that the MapFragment belongs to, as the
        // map does with a search it has been handed.
        Navigation.findStackNavigationController(activity.supportFragmentManager.find<MapFragment>()!!).addToStack(planner)
        idleUntil { activity.overview()?.shown?.isNotEmpty() == true }
        // Baseline before any choice is made: the first trip starts on foot, so the later BIKE
        // check proves that the list changed.
        assertEquals(ConSectionType.WALK, activity.overview()!!.shown.first().sectionList.first().type)

        // The mobility mix: one choice a group of the app's connection group configuration; public transport with a bike.
        activity.findViewById<android.view.View>(R.id.button_mobility_selection).performClick()
        // The selection fragment is looked up again on every poll until its view exists.
        idleUntil { activity.supportFragmentManager.find<MobilitySelectionFragment>()?.view != null }
        val choices = activity.supportFragmentManager.find<MobilitySelectionFragment>()!!.requireView()
            .findViewById<RadioGroup>(R.id.radio_group)
        // One radio button for each of the four groups.
        assertEquals(4, choices.childCount)
        // The count taken before the tap lets the wait below demand a new search rather than
        // accept the earlier one.
        val searches = tripSearches().size
        (0 until choices.childCount).map { choices.getChildAt(it) }.single { (it as android.widget.TextView).text == "ÖPNV + Fahrrad" }
            .performClick()
        // Both must hold: a new TripSearch went out, and the overview's first trip now starts with
        // a BIKE section.
        idleUntil { tripSearches().size > searches && activity.overview()?.shown?.firstOrNull()?.sectionList?.first()?.type == ConSectionType.BIKE }

        // The search names the group's request, and every trip found starts by bike.
        val filters = tripSearches().last()["svcReqL"]!!.jsonArray.single().jsonObject["req"]!!.jsonObject["jnyFltrL"]!!.jsonArray
        // Path read above: svcReqL has a single entry, whose req.jnyFltrL must contain type GROUP
        // with value cl_pt_bike; the filter list is printed if it does not.
        assertTrue(filters.toString(), filters.any {
            it.jsonObject["type"]?.jsonPrimitive?.content == "GROUP" && it.jsonObject["value"]?.jsonPrimitive?.content == "cl_pt_bike"
        })
        val trips = activity.overview()!!.shown
        assertTrue(trips.isNotEmpty())
        // The first section of each trip shown, not only of the first trip, must be a bike
        // section.
        assertTrue(trips.all { it.sectionList.first().type == ConSectionType.BIKE })
    }

    /**
     * A substring match on each recorded request's JSON text, so any request that mentions
     * TripSearch counts.
     */
    private fun tripSearches() = standIn.server.requests.filter { it.toString().contains("TripSearch") }

    /**
     * Local time, one day ahead at 10:00:00.000.
     */
    private fun tomorrowAtTen() = MyCalendar().setTimeMillis(Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis)

    private fun MainActivity.overview(): ConnectionOverviewFragment? = supportFragmentManager.find<ConnectionOverviewFragment>()

    /**
     * Null entries and entries without a connection are dropped; a null value or null data gives
     * an empty list.
     */
    private val ConnectionOverviewFragment.shown: List<Connection>
        get() = viewModel.filteredConnections.value?.data.orEmpty().mapNotNull { it?.connection }
}
