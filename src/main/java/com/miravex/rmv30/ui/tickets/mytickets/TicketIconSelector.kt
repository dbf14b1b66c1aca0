/*
 * Sets a ticket icon resource on a MediatorLiveData from a transfer flag and a barcode flag.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.R
import talnolor.MediatorLiveData

internal object TicketIconSelector : (MediatorLiveData<Int>, Boolean, Boolean) -> Unit {
    fun apply(target: MediatorLiveData<Int>, isTransfer: Boolean, isBarcode: Boolean) {
        // Transfer takes precedence over barcode, so with both flags true the transfer icon is
        // set; with neither flag set, the default ticket icon is used.
        target.value = when {
            isTransfer -> R.drawable.ic_icon_24_transfer_ticket
            isBarcode -> R.drawable.ic_icon_24_barcode_qr
            else -> R.drawable.ic_icon_24_ticket_default
        }
    }

    override fun invoke(p1: MediatorLiveData<Int>, p2: Boolean, p3: Boolean) = apply(p1, p2, p3)
}
