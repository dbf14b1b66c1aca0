/*
 * Fills an alert dialog config for the transfer-device warning: a round warning icon and header
 * and paragraph text read from the given fragment.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.R
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment

class TransferDeviceDialog(
    private val fragment: MyTicketDetailsFragment
) : (RMVAlertDialogFragment.Config) -> Unit {

    override fun invoke(config: RMVAlertDialogFragment.Config) {
        config.apply {
            imageResId = R.drawable.ic_icon_24_warning_round
            // getDimensionPixelSize converts the dimension to whole pixels, so the icon height
            // follows screen density.
            imageHeight =
                fragment.resources.getDimensionPixelSize(R.dimen.spacing_36)
            title = fragment.getString(R.string.ticket_transfer_device_header)
            text = fragment.getString(R.string.ticket_transfer_device_paragraph)
        }
    }
}
