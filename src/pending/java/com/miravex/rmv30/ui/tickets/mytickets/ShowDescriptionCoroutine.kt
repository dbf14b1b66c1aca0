/*
 * Sends the receipt with the dialog input's text; when the input is null, an empty string is sent.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment

private class ShowDescriptionCoroutine(
    private val fragment: MyTicketDetailsFragment,
    private val config: RMVAlertDialogFragment.Config2,
) {

    suspend fun show() {
        MyTicketDetailsFragment.sendReceipt(fragment, config.input?.text ?: "")
    }
}
