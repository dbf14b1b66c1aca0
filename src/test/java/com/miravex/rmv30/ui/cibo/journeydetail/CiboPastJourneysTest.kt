package com.miravex.rmv30.ui.cibo.journeydetail

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miravex.rmv30.R
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.data.models.cibo.CiboBunchDTO
import com.miravex.rmv30.legacy.design.R as DesignR
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.settleDataStores
import com.miravex.rmv30.ui.cibo.CiboInApp
import com.miravex.rmv30.ui.more.ProviderSignIn
import com.miravex.rmv30.ui.tickets.SharedTicketsAdapter
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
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
        val app = CiboInApp(null)
        // A ride taken earlier: in at Frankfurt (Main) Hauptbahnhof, out at Konstablerwache.
        app.takeRide(provider, ACCOUNT)
        // The check-in's toasts leave after their three seconds, on the test's clock as on the device's.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
        assertTrue("the toasts leave", app.idle { app.activity.findViewById<View>(DesignR.id.toast_notification_layout) == null })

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
        val destination = details.requireView().findViewById<TextView>(DesignR.id.cibo_journey_result_leg_destination)
        assertEquals("Konstablerwache", destination.text.toString())
        // The start station stands above the end station, and no text on the screen lies over another.
        val origin = details.requireView().findViewById<TextView>(DesignR.id.cibo_journey_result_leg_origin)
        assertTrue("the start above the end", IntArray(2).also(origin::getLocationOnScreen)[1] < IntArray(2).also(destination::getLocationOnScreen)[1])
        val texts = shownTexts(app.activity.window.decorView)
        texts.forEachIndexed { i, (text, rect) ->
            texts.drop(i + 1).forEach { (other, otherRect) -> assertFalse("$text lies over $other", Rect.intersects(rect, otherRect)) }
        }
        assertTrue("its tickets button has a word", details.requireView().findViewById<android.widget.TextView>(DesignR.id.ticket_details_button).text.isNotBlank())
    }

    /** The texts a person sees, with where they stand on the screen. */
    private fun shownTexts(view: View): List<Pair<String, Rect>> = when {
        !view.isShown -> emptyList()
        view is TextView -> Rect().takeIf { view.text.isNotBlank() && view.getGlobalVisibleRect(it) }?.let { listOf(view.text.toString() to it) }.orEmpty()
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        const val ACCOUNT = 42
    }
}
