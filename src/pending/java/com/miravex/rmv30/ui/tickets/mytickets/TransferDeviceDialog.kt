package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.R
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment

/**
 * Config block for the shared alert: warning icon, its height from a dimension resource, and title
 * and text from string resources.
 */
class TransferDeviceDialog(
    private val fragment: MyTicketDetailsFragment
) : (RMVAlertDialogFragment.Config2) -> Unit {

    override fun invoke(config: RMVAlertDialogFragment.Config2) {
        config.apply {
            setImageResId(R.drawable.ic_icon_24_warning_round)
            setImageHeight(
                fragment.resources.getDimensionPixelSize(R.dimen.spacing_36)
            )
            setTitle(fragment.getString(R.string.ticket_transfer_device_header))
            setText(fragment.getString(R.string.ticket_transfer_device_paragraph))
        }
    }
}
