package talnolor

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.settleDataStores
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.GeoPoint
import de.talnolor.data.JourneyConSection
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.server.HciStandInRule
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.planner.PlannerFragment
import de.talnolor.rmv.planner.RmvPlannerFragment
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A connection's on-demand button, from the Trip tab's planner against the journey-planner stand-in: from a point
 * 4.9 km from the nearest stop, the on-demand shuttle takes the trip to that stop; its row in the result list shows
 * the shuttle's fare and a button that, after the booking hint, tries the shuttle's booking app and (none installed
 * here) offers its store page, which opens in the browser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class OnDemandConnectionTest {
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()

    @get:Rule
    val standIn = HciStandInRule()

    private val storePage = "https://play.google.com/store/apps/details?id=com.ioki.rmv"

    @Before
    fun setUp() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // No booking app and no store app on this device, a browser for the web.
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse(storePage)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.browser"; name = "Browser" } },
        )
    }

    @After
    fun tearDown() {
        shadowOf(app).checkActivities(false)
        settleDataStores()
        stopKoin()
    }

    @Test
    fun anOnDemandConnectionsButtonLeadsToTheBookingAppsStorePage() {
        val activity = launchOnboarded(app).get()
        val farOut = Location.Builder("Hofgut Birkenhain", Location.TYP_ADRESSE).setGeoPoint(GeoPoint(50_160_000, 8_640_000)).build()
        val klinikum = Location.Builder("Lindenau Klinikum", Location.TYP_STATION).setStationNumber(900100008)
            .setGeoPoint(GeoPoint(50_120_000, 8_670_000)).build()
        val planner = RmvPlannerFragment().apply {
            arguments = Bundle().apply {
                putString(PlannerFragment.ARG_REQUEST_PARAMS, TalnolorConnectionRequestParams(farOut, klinikum, tomorrowAtTen()).serialize())
            }
        }
        Navigation.findStackNavigationController(activity.supportFragmentManager.find<MapFragment>()!!).addToStack(planner)
        idleUntil(50) { activity.overview()?.shown?.isNotEmpty() == true }

        // The first trip: the shuttle alone, to the hospital.
        val overview = activity.overview()!!
        val trip = overview.shown.first()
        val ride = trip.sectionList.single() as JourneyConSection
        assertTrue(TalnolorUiUtils.isOnDemandJourney(ride))
        val row = overview.requireView().findViewById<RecyclerView>(R.id.connection_overview_recycler_view)
            .findViewHolderForAdapterPosition(0)!!.itemView
        // Its fare: 2.00 and 0.50 a started kilometre (4.9 km).
        assertTrue(row.viewsOf(TextView::class.java).map { it.text.toString() }.toString(),
            row.viewsOf(TextView::class.java).any { it.text.toString().contains("4,50") || it.text.toString().contains("4.50") })

        val button = row.findViewById<View>(R.id.button_deeplink)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        idleUntil(50) { overview.childFragmentManager.find<RmvStartBookingHintDialog>()?.view != null }
        val bookingHint = overview.childFragmentManager.find<RmvStartBookingHintDialog>()!!
        click(composeNodes(bookingHint.requireView()).withText(app.getString(R.string.haf_ok)))

        // The booking app is not installed: the dialog offers its store page, which the browser opens.
        idleUntil(50) { overview.childFragmentManager.find<SharingAppNotInstalledDialog>()?.view != null }
        assertNull(shadowOf(activity).nextStartedActivity)
        overview.childFragmentManager.find<SharingAppNotInstalledDialog>()!!.requireView()
            .findViewById<View>(R.id.button_deeplink).performClick()
        val started = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(storePage, started.dataString)
    }

    private fun tomorrowAtTen() = MyCalendar().setTimeMillis(Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis)

    private fun MainActivity.overview(): ConnectionOverviewFragment? = supportFragmentManager.find<ConnectionOverviewFragment>()

    private val ConnectionOverviewFragment.shown: List<Connection>
        get() = viewModel.filteredConnections.value?.data.orEmpty().mapNotNull { it?.connection }
}
