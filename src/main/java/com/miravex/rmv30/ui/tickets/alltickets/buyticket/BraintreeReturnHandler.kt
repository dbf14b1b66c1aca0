/*
 * On a true signal, deletes the saved "returnedFromBraintree" entry and, if the fragment was
 * restored, warns of a failed purchase; false is ignored.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import androidx.lifecycle.SavedStateHandle
import com.miravex.rmv30.R
import talnolor.ToastNotification

class BraintreeReturnHandler(
    private val savedState: SavedStateHandle,
    private val fragment: BuyTicketFragment
) : Function1<Boolean, Unit> {
    override fun invoke(returnedFromBraintree: Boolean) {
        if (returnedFromBraintree) {
            savedState.remove<Boolean>("returnedFromBraintree")
            if (fragment.wasRestored) {
                // Reset before the toast, so a repeated true signal warns only once per restore.
                fragment.wasRestored = false
                ToastNotification.showWarningFromResources(
                    fragment.requireView(),
                    R.string.buy_ticket_purchase_failure_header,
                    R.string.buy_ticket_purchase_failure_paragraph
                )
            }
        }
    }
}
