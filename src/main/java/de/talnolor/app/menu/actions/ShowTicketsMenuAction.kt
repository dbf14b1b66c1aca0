/*
 * Menu item that shows the user's tickets through the TicketEosConnector taken from
 * ConnectorRegistry. execute starts a coroutine in the host activity's lifecycle scope and loads
 * the valid tickets. With exactly one ticket it shows that ticket directly. Otherwise it opens the
 * tickets screen, and if that call throws it falls back to the ticket list screen.
 */
package de.talnolor.app.menu.actions

import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.ticketing.TicketEosConnector
import talnolor.ActionMenuItem
import talnolor.ConnectorRegistry
import talnolor.HostActivity
import kotlinx.coroutines.launch

/**
 * The MenuAction that displays tickets.
 */
class ShowTicketsMenuAction(private val activity: HostActivity) : ActionMenuItem(R.string.haf_action_tickets) {

    /**
     * The title resource goes to the superclass constructor and is set again here; the icon is set
     * only here.
     */
    init {
        setTitleResId(R.string.haf_action_tickets)
        setIconResId(R.drawable.haf_action_ticket_valid)
    }

    override fun getItemId(): Int {
        return R.id.tickets_menu_item
    }

    override fun getPriority(): Int {
        return 0
    }

    override fun execute() {
        activity.lifecycleScope.launch {
            // When no ticket connector is registered, the coroutine ends and the action has no
            // visible effect.
            val connector = ticketConnector ?: return@launch
            val tickets = connector.getValidTicketsList(activity)

            // Only a list of size 1 skips the overview and shows tickets[0]. Sizes 0 and 2 both
            // take the screen branch below.
            if (tickets.size == 1) connector.showPurchasedTicket(activity, tickets[0])
            else {
                try {
                    connector.showTicketsScreen(activity, 5)
                } catch (e: Exception) {
                    e.printStackTrace()
                    connector.showTicketListScreen(activity, false)
                }
            }
        }
    }

    override fun getTooltipKey(): String {
        return activity.getString(R.string.haf_tooltip_ticketbutton_key)
    }

    companion object {

        /**
         * Looked up once, when the companion object is initialized, and shared by every instance.
         * A connector registered after that point is not picked up.
         */
        val ticketConnector: TicketEosConnector? = ConnectorRegistry.get(TicketEosConnector::class.java)
    }
}
