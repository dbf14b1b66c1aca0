package de.talnolor.app.menu.navigationactions

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.main.TalnolorApp
import de.talnolor.ticketing.TicketEosConnector
import de.talnolor.ticketing.TicketLibConnector
import talnolor.AppConfig2
import talnolor.ConnectorRegistry
import talnolor.ExecutableNavigationAction
import talnolor.NavigationStackManager

/**
 * Navigation action for showing Talnolor internal tickets section/tab
 */
object TicketShop : DefaultNavigationAction(
    "ticket_shop",
    R.string.haf_nav_title_tickets,
    R.drawable.haf_menu_tickets,
    "ticketshop"
), ExecutableNavigationAction {

    /**
     * Only the first available connector is used; if neither is, only the menu selection changes,
     * and hosts other than TalnolorApp skip that.
     */
    override fun execute(activity: Activity) {
        when {
            ConnectorRegistry.isAvailable(2) -> {
                ConnectorRegistry.getConnector(TicketLibConnector::class.java)?.let {
                    // Both connectors receive TICKETS_SHOW_SCREEN, which defaults to 1.
                    it.onStateChanged(AppConfig2.getInstance().getInt("TICKETS_SHOW_SCREEN", 1))
                }
            }

            ConnectorRegistry.isAvailable(3) -> {
                ConnectorRegistry.getConnector(TicketEosConnector::class.java)?.let {
                    it.showTicketsScreen(activity, AppConfig2.getInstance().getInt("TICKETS_SHOW_SCREEN", 1))
                }
            }
        }

        (activity as? TalnolorApp)?.updateSelectedItemAsync(tag)
    }

    /**
     * screenNavigation is left untouched; the connector presents its own screen.
     */
    override fun populate(activity: FragmentActivity, screenNavigation: NavigationStackManager) {
        // executes the action itself instead of showing a stack
        execute(activity)
    }

}
