/*
 * Base for helpers that fetch auth codes for a ticket web screen and can cancel a pending request.
 */
package de.talnolor.ticketing.web

import androidx.fragment.app.FragmentActivity
import talnolor.TicketWebFragment3

abstract class TicketAuthenticationHelper(
    context: FragmentActivity,
    screen: TicketWebFragment3
) : TicketLifecycleObserver(context, screen) {

    abstract fun requestToken(id: String?, allowLogin: Boolean)

    abstract fun cancelRequest()
}
