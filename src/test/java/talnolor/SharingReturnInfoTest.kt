package talnolor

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
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.server.HciStandInRule
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.planner.PlannerFragment
import de.talnolor.rmv.planner.RmvPlannerFragment
import de.talnolor.rmv.ui.sharing.RmvContentStyleDetailsView
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A sharing leg's return options, from the Trip tab's planner against the journey-planner stand-in: the Lime
 * e-scooter of a trip from a point far from every stop may be left anywhere in the area; the leg in the connection's
 * details says so, and a tap on it opens the return-options info.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class SharingReturnInfoTest {
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()

    @get:Rule
    val standIn = HciStandInRule()

    @Before
    fun setUp() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    @After
    fun tearDown() {
        settleDataStores()
        stopKoin()
    }

    @Test
    fun aSharingLegsReturnOptionsOpenTheReturnInfo() {
        val activity = launchOnboarded(app).get()
        val edge = Location.Builder("Am Waldrand", Location.TYP_ADRESSE).setGeoPoint(GeoPoint(50_135_000, 8_640_000)).build()
        val target = Location.Builder("Lindenau Südfriedhof", Location.TYP_STATION).setStationNumber(900100006)
            .setGeoPoint(GeoPoint(50_098_000, 8_685_000)).build()
        val planner = RmvPlannerFragment().apply {
            arguments = Bundle().apply {
                putString(PlannerFragment.ARG_REQUEST_PARAMS, TalnolorConnectionRequestParams(edge, target, tomorrowAtTen()).serialize())
            }
        }
        Navigation.findStackNavigationController(activity.supportFragmentManager.find<MapFragment>()!!).addToStack(planner)
        idleUntil(50) { activity.overview()?.viewModel?.filteredConnections?.value?.data?.isNotEmpty() == true }
        activity.overview()!!.requireView().findViewById<RecyclerView>(R.id.connection_overview_recycler_view)
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil(50) { activity.supportFragmentManager.find<RouteDetailsFragment>()?.view != null }
        val details = activity.supportFragmentManager.find<RouteDetailsFragment>()!!

        val leg = details.requireView().viewsOf(RmvContentStyleDetailsView::class.java).single { it.visibility == View.VISIBLE }
        val returnOptions = leg.findViewById<TextView>(R.id.text_return_options)
        assertEquals(app.getString(R.string.haf_rmv_content_style_freefloating), returnOptions.text.toString())
        returnOptions.performClick()
        idleUntil(50) { details.childFragmentManager.find<BookeeReturnInfoView>()?.view != null }
        assertEquals(true, details.childFragmentManager.find<BookeeReturnInfoView>()?.dialog?.isShowing)
    }

    private fun tomorrowAtTen() = MyCalendar().setTimeMillis(Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis)

    private fun MainActivity.overview(): ConnectionOverviewFragment? = supportFragmentManager.find<ConnectionOverviewFragment>()
}
