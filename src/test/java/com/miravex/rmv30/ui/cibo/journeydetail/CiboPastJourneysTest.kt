package com.miravex.rmv30.ui.cibo.journeydetail

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miravex.rmv30.R
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.data.models.cibo.CiboBunchDTO
import com.miravex.rmv30.legacy.design.R as DesignR
import com.miravex.rmv30.offMain
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.settleDataStores
import com.miravex.rmv30.ui.cibo.CiboInApp
import com.miravex.rmv30.ui.cibo.active.CiboActiveJourneyFragment
import com.miravex.rmv30.ui.cibo.views.CicoSlider
import com.miravex.rmv30.ui.more.ProviderSignIn
import com.miravex.rmv30.ui.tickets.SharedTicketsAdapter
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketsFragment
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.api.services.authentication.AuthState as SdkAuthState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job: past check-in journeys. A ride through the app's own check-in SDK (its server's stand-in works the journey out
 * when the tracker closes and clears it to the tickets backend stand-in); My tickets then lists the account's journeys
 * from the tickets backend among the past purchases, with their rides, and tapping one opens its details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class CiboPastJourneysTest {
    private val backend = TicketsBackendStandIn()
    private val provider = ProviderSignIn(backend)

    @After
    fun tearDown() {
        provider.close()
        backend.stop()
        settleDataStores()
        stopKoin()
    }

    @Test
    fun myTicketsListsAPastJourneyAndOpensIt() {
        backend.start()
        provider.trust()
        provider.checkInServer.addCommunity("rmv", "RMV", "EUR", mapOf("1" to 48_000, "2" to 32_000))
        provider.checkInServer.addStation("hbf", "Frankfurt (Main) Hauptbahnhof", 50.10701, 8.66246, listOf("rmv"))
        provider.checkInServer.addStation("kw", "Konstablerwache", 50.11466, 8.68677, listOf("rmv"))
        val app = CiboInApp(null)
        shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN)
        app.start()
        provider.logIn(app.activity, ACCOUNT)
        assertTrue("the SDK signs in", app.idle { ZalririxSdk.getInstance().currentAuthState is SdkAuthState.Authorized })
        // A ride taken earlier: check-in turned on, in at Frankfurt (Main) Hauptbahnhof, out at Konstablerwache.
        offMain { app.ciboRepository().activate() }
        val cibo = app.checkIn()
        moveTo(50.10701, 8.66246)
        assertTrue("the start station", waitFor { cibo.viewModel.selectedStartStation.value?.id == "hbf" })
        app.termsBox(cibo).performClick()
        val slider = cibo.requireView().findViewById<CicoSlider>(DesignR.id.cico_slider)
        slider.performClick()
        assertTrue("the ride shows", waitFor { cibo.childFragmentManager.findFragmentById(DesignR.id.fragment_container) is CiboActiveJourneyFragment })
        moveTo(50.11466, 8.68677)
        slider.performClick()
        assertTrue("the tracker closes", waitFor { provider.checkInServer.checkIns().singleOrNull()?.second == true })

        app.activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_ticket
        lateinit var list: RecyclerView
        assertTrue("the journey is listed", app.idle {
            val myTickets = app.tabsHost().childFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                ?.filterIsInstance<MyTicketsFragment>()?.firstOrNull()
            list = myTickets?.view?.findViewById(R.id.recycler_view_my_tickets) ?: return@idle false
            (list.adapter as? SharedTicketsAdapter)?.data?.any { it is SharedTicketsAdapter.Item.CiboTicketPastNonOptimzed } == true
        })
        val adapter = list.adapter as SharedTicketsAdapter
        val position = adapter.data.indexOfFirst { it is SharedTicketsAdapter.Item.CiboTicketPastNonOptimzed }
        val bunch = (adapter.data[position] as SharedTicketsAdapter.Item.CiboTicketPastNonOptimzed).ciboBunch
        assertEquals("hbf", bunch.title)
        assertEquals(CiboBunchDTO.BunchState.TEMPORARY, bunch.bunchState)

        val row = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(row, position)
        // The row: the ride and its price, as the check-in SDK's server worked them out.
        assertEquals(app.app.resources.getQuantityString(DesignR.plurals.cibo_nr_of_journeys, 1, 1),
            row.itemView.findViewById<TextView>(DesignR.id.rides_amount).text.toString())
        val price = row.itemView.findViewById<TextView>(DesignR.id.ticket_price).text.toString()
        assertTrue(price, Regex("3[,.]20").containsMatchIn(price))
        // The tap's handler blocks the main thread on an edit (PreferencesStorage.setCiboJourneyDetail): My tickets'
        // loading edits (setLastAccountId), whose blocks run on the main looper, must be done first.
        settleDataStores()
        row.itemView.performClick()
        assertTrue("its details open", app.idle { app.tabs().currentDestination?.id == DesignR.id.cibo_journey_detail })
        val details = app.tabsHost().childFragmentManager.primaryNavigationFragment as CiboJourneyDetailFragment
        assertTrue("with the journey", app.idle {
            details.view?.findViewById<RecyclerView>(DesignR.id.cibo_details_recycler_view)?.adapter?.itemCount == 2
        })
        details.requireView().findViewById<RecyclerView>(DesignR.id.cibo_details_recycler_view).scrollToPosition(1) // to the ride
        assertTrue("from its start station", app.idle {
            details.view?.findViewById<TextView>(DesignR.id.cibo_journey_result_leg_origin)?.text?.toString() == "Frankfurt (Main) Hauptbahnhof"
        })
        assertEquals("Konstablerwache", details.requireView().findViewById<TextView>(DesignR.id.cibo_journey_result_leg_destination).text.toString())
        assertTrue("its tickets button has a word", details.requireView().findViewById<android.widget.TextView>(DesignR.id.ticket_details_button).text.isNotBlank())
    }

    /** Runs the main looper until [done] holds (the SDK and the servers answer on other threads), at most 15 s. */
    private fun waitFor(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun moveTo(latitude: Double, longitude: Double) {
        val locationManager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    private companion object {
        const val ACCOUNT = 42
    }
}
