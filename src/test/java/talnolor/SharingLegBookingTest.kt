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
import com.google.android.material.button.MaterialButton
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.settleDataStores
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.server.HciStandInRule
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.planner.PlannerFragment
import de.talnolor.rmv.planner.RmvPlannerFragment
import de.talnolor.rmv.ui.sharing.RmvConnectionDetailsReservationHintView
import de.talnolor.rmv.ui.sharing.RmvContentStyleDetailsView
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
 * The booking hint of a trip with a sharing leg, from the Trip tab's planner against the journey-planner stand-in:
 * from a point too far from every stop to walk, the trips start on a Lime e-scooter; the connection's details say so
 * and the leg's provider button, after the booking hint, tries Lime's app and (none installed here) offers its store
 * page, which opens in the browser; the leg's return options open their info.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class SharingLegBookingTest {
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()

    @get:Rule
    val standIn = HciStandInRule()

    private val storePage = "https://play.google.com/store/apps/details?id=com.limebike"

    @Before
    fun setUp() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // No Lime app and no store app on this device, a browser for the web.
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
    fun aSharingLegShowsTheBookingHintAndLeadsToTheProvidersStorePage() {
        val activity = launchOnboarded(app).get()
        val details = openSharingTripDetails(activity)

        // The details' hint: sharing from the time asked for.
        val hint = details.requireView().viewsOf(RmvConnectionDetailsReservationHintView::class.java).single()
        idleUntil(50) { hint.hintsState.value?.isNotEmpty() == true }
        val sharingPrefix = app.getString(R.string.haf_rmv_connection_details_sharing_info, "").trim()
        assertTrue(hint.hintsState.value.toString(), hint.hintsState.value!!.single()!!.text.startsWith(sharingPrefix))
        // It shows, with the leg's product icon (without one its composition fails on the main thread, text and all).
        val hintText = hint.hintsState.value!!.single()!!.text
        idleUntil(50) { runCatching { composeNodes(hint).withText(hintText) }.isSuccess }
        composeNodes(hint).withText(hintText)

        // The leg's provider button: the booking hint first.
        val leg = details.requireView().viewsOf(RmvContentStyleDetailsView::class.java).single { it.visibility == View.VISIBLE }
        val button = leg.findViewById<MaterialButton>(R.id.button_action)
        assertEquals(app.getString(R.string.haf_rmv_content_style_deeplink), button.text.toString())
        button.performClick()
        idleUntil(50) { details.childFragmentManager.find<RmvStartBookingHintDialog>()?.view != null }
        val bookingHint = details.childFragmentManager.find<RmvStartBookingHintDialog>()!!
        click(composeNodes(bookingHint.requireView()).withText(app.getString(R.string.haf_ok)))

        // Lime's app is not installed: the dialog offers its store page, which the browser opens.
        idleUntil(50) { details.childFragmentManager.find<SharingAppNotInstalledDialog>()?.view != null }
        assertNull(shadowOf(activity).nextStartedActivity)
        val notInstalled = details.childFragmentManager.find<SharingAppNotInstalledDialog>()!!
        val store = notInstalled.requireView().findViewById<TextView>(R.id.button_deeplink)
        assertEquals(app.getString(R.string.haf_rmv_sharing_app_not_installed_cta), store.text.toString())
        store.performClick()
        val started = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(storePage, started.dataString)
    }

    /** The leg's return type (the e-scooter may be left anywhere in the area) opens the return-options info. */
    @Test
    fun aSharingLegsReturnOptionsOpenTheReturnInfo() {
        val details = openSharingTripDetails(launchOnboarded(app).get())
        idleUntil(50) { details.requireView().viewsOf(RmvContentStyleDetailsView::class.java).any { it.visibility == View.VISIBLE } }
        val leg = details.requireView().viewsOf(RmvContentStyleDetailsView::class.java).single { it.visibility == View.VISIBLE }
        val returnOptions = leg.findViewById<TextView>(R.id.text_return_options)
        assertEquals(app.getString(R.string.haf_rmv_content_style_freefloating), returnOptions.text.toString())
        returnOptions.performClick()
        idleUntil(50) { details.childFragmentManager.find<BookeeReturnInfoView>()?.view != null }
        assertEquals(true, details.childFragmentManager.find<BookeeReturnInfoView>()?.dialog?.isShowing)
    }

    /** Plans from a point too far from every stop and opens the first trip, which starts on an e-scooter, in the details. */
    private fun openSharingTripDetails(activity: MainActivity): RouteDetailsFragment {
        // 2.7 km from the nearest stop (Klinikum), to the cemetery, tomorrow at ten.
        val edge = Location.Builder("Am Waldrand", Location.TYP_ADRESSE).setGeoPoint(GeoPoint(50_135_000, 8_640_000)).build()
        val target = Location.Builder("Lindenau Südfriedhof", Location.TYP_STATION).setStationNumber(900100006)
            .setGeoPoint(GeoPoint(50_098_000, 8_685_000)).build()
        val planner = RmvPlannerFragment().apply {
            arguments = Bundle().apply {
                putString(PlannerFragment.ARG_REQUEST_PARAMS, TalnolorConnectionRequestParams(edge, target, tomorrowAtTen()).serialize())
            }
        }
        Navigation.findStackNavigationController(activity.supportFragmentManager.find<MapFragment>()!!).addToStack(planner)
        idleUntil(50) { activity.overview()?.shown?.isNotEmpty() == true }

        val trip = activity.overview()!!.shown.first()
        assertEquals(TalnolorDataTypes.ConSectionType.KISSRIDE, trip.sectionList.first().type)
        activity.overview()!!.requireView().findViewById<RecyclerView>(R.id.connection_overview_recycler_view)
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil(50) { activity.supportFragmentManager.find<RouteDetailsFragment>()?.view != null }
        return activity.supportFragmentManager.find<RouteDetailsFragment>()!!
    }

    private fun tomorrowAtTen() = MyCalendar().setTimeMillis(Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis)

    private fun MainActivity.overview(): ConnectionOverviewFragment? = supportFragmentManager.find<ConnectionOverviewFragment>()

    private val ConnectionOverviewFragment.shown: List<Connection>
        get() = viewModel.filteredConnections.value?.data.orEmpty().mapNotNull { it?.connection }
}
