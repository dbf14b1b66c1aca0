/*
 * Web ticket shop on the stack and the more screen. It shares its title and icon with TicketShop
 * but uses its own tag.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.TicketWebScreen

object TicketWeb : StackNavigationAction(
    "webview_ticket_shop",
    R.string.haf_nav_title_tickets,
    R.drawable.haf_menu_tickets
), MoreScreenAction {

    override fun createScreen(activity: FragmentActivity): TicketWebScreen {
        return TicketWebScreen()
    }
}
