package com.miravex.rmv30.ui.cibo.journeydetail

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.ui.cibo.CiboInApp
import com.miravex.rmv30.ui.more.ProviderSignIn
import com.miravex.rmv30.ui.tickets.SharedTicketsAdapter
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsOverflowMenu
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job: the tickets of a past check-in journey, and sending the receipt again. After a ride through the app's own
 * check-in SDK (its server's stand-in clears the journey, with its ticket, to the tickets backend stand-in), My tickets
 * → the journey → its details, which show the ride at once → its tickets; the ticket's button opens the overflow menu,
 * "send receipt again" asks for an address, and the tickets backend sends the receipt there. A ride that ended where
 * it began makes a journey without tickets, whose tickets page says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class CiboTicketReceiptTest {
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
    fun receiptOfAJourneysTicketIsSentAgain() {
        backend.start()
        provider.trust()
        val app = CiboInApp(null)
        // A ride taken earlier: in at Frankfurt (Main) Hauptbahnhof, out at Konstablerwache.
        app.takeRide(provider, ACCOUNT)

        // My tickets: the journey among the past purchases; its details show the ride without scrolling.
        openJourney(app)
        val rides = app.activity.findViewById<RecyclerView>(R.id.cibo_details_recycler_view)
        assertTrue("the ride is on screen", app.idle {
            rides.findViewHolderForAdapterPosition(1)?.itemView?.let { it.isShown && it.top < rides.height && "Konstablerwache" in texts(it) } == true
        })

        // Its tickets: the ride's ticket, its button, the overflow menu, "send receipt again" to an address.
        app.activity.findViewById<View>(R.id.ticket_details_button).performClick()
        fun ticketRow() = app.activity.findViewById<RecyclerView?>(R.id.cibo_ticket_details_recycler_view)?.findViewHolderForAdapterPosition(0)?.itemView
        assertTrue("the ticket is listed", app.idle { ticketRow()?.findViewById<Button>(R.id.get_ticket_cta) != null })
        val receiptNumber = ticketRow()!!.findViewById<TextView>(R.id.ticked_id).text.toString()
        assertEquals(listOf("Frankfurt (Main) Hauptbahnhof", "Konstablerwache"), listOf(R.id.ticket_from_station_name, R.id.ticket_to_station_name)
            .map { ticketRow()!!.findViewById<TextView>(it).text.toString() })
        val tickets = app.activity.findViewById<RecyclerView>(R.id.cibo_ticket_details_recycler_view)
        tickets.scrollBy(0, 10 * tickets.height) // a long drag up, to the list's end
        assertTrue("the ticket stays on screen", app.idle { ticketRow()?.let { it.isShown && it.bottom > 0 } == true })

        assertTrue("its button has a word", ticketRow()!!.findViewById<Button>(R.id.get_ticket_cta).text.isNotBlank())
        ticketRow()!!.findViewById<Button>(R.id.get_ticket_cta).performClick()
        assertTrue(app.idle { app.tabs().currentDestination?.id == R.id.overflow_menu })
        val menu = app.tabsHost().childFragmentManager.fragments.filterIsInstance<MyTicketDetailsOverflowMenu>().single()
        menu.requireView().findViewById<View>(R.id.btn_send_receipt_again).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // the menu hands its choice on once it has faded
        val dialog = app.tabsHost().childFragmentManager.findFragmentByTag("rmvalert") as RMVAlertDialogFragment
        editText(dialog.requireView().findViewById(R.id.input_container))!!.setText("erika@example.org")
        dialog.requireView().findViewById<LinearLayout>(R.id.action_container).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // the action runs once the dialog has closed

        assertTrue(app.idle { backend.sentReceipts.isNotEmpty() })
        assertEquals(listOf("erika@example.org"), backend.sentReceipts.map { it.first })
        assertTrue(receiptNumber, receiptNumber.isNotBlank() && backend.sentReceipts.single().second.contains(receiptNumber))
    }

    @Test
    fun aJourneyWithoutTicketsSaysSo() {
        backend.start()
        provider.trust()
        val app = CiboInApp(null)
        // A ride that ended where it began, at Frankfurt (Main) Hauptbahnhof: a journey of no rides, with no ticket.
        app.takeRide(provider, ACCOUNT, outAt = 50.10701 to 8.66246)
        openJourney(app)
        app.activity.findViewById<View>(R.id.ticket_details_button).performClick()
        assertTrue("the page says the journey has no tickets", app.idle {
            app.activity.findViewById<TextView?>(R.id.cibo_journey_detail_ticket_empty_state)?.let { it.isShown && it.width > 0 && it.height > 0 &&
                it.text.toString() == app.app.getString(R.string.cibo_journey_detail_tickets_empty) } == true
        })
    }

    /** My tickets → the journey among the past purchases → its details. */
    private fun openJourney(app: CiboInApp) {
        app.activity.findViewById<BottomNavigationView>(com.miravex.rmv30.R.id.nav_view)!!.selectedItemId = com.miravex.rmv30.R.id.navigation_ticket
        lateinit var list: RecyclerView
        assertTrue("the journey is listed", app.idle {
            list = app.tabsHost().childFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                ?.filterIsInstance<MyTicketsFragment>()?.firstOrNull()?.view?.findViewById(R.id.recycler_view_my_tickets) ?: return@idle false
            (list.adapter as? SharedTicketsAdapter)?.data?.any { it is SharedTicketsAdapter.Item.CiboTicketPastNonOptimzed } == true
        })
        val adapter = list.adapter as SharedTicketsAdapter
        val position = adapter.data.indexOfFirst { it is SharedTicketsAdapter.Item.CiboTicketPastNonOptimzed }
        val row = adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
        settleDataStores() // the tap's handler blocks the main thread on an edit; My tickets' own edits go first
        row.itemView.performClick()
        assertTrue(app.idle { app.tabs().currentDestination?.id == R.id.cibo_journey_detail })
    }

    private fun texts(view: View): List<String> = (view as? TextView)?.let { listOf(it.text.toString()) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()

    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    private companion object {
        const val ACCOUNT = 42
    }
}
