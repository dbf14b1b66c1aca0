/*
 * Fills an alert dialog Config for the Sparpass info modal: an alert icon with a fixed height and
 * blue tint, a header from string resources, and paragraph text.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import com.miravex.rmv30.R
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import kotlin.jvm.internal.Lambda

class InfoDialogConfigurer(val fragment: BuyTicketFragment) : Lambda<Unit>(1), (RMVAlertDialogFragment.Config) -> Unit {
    override fun invoke(p1: RMVAlertDialogFragment.Config) {
        p1.imageResId = R.drawable.ic_icon_24_alert
        p1.imageHeight = fragment.resources.getDimensionPixelSize(R.dimen.spacing_36)
        p1.imageTintList = fragment.resources.getColorStateList(R.color.solidBlue_50, null)
        p1.title = fragment.getString(R.string.sparpass_infomodal_header)
        p1.titleAlignment = 2
        // The paragraph is loaded through the fragment's annotatedStringService, while the title
        // uses plain getString.
        p1.text = fragment.annotatedStringService.getString(R.string.sparpass_infomodal_paragraph)
        p1.textAlignment = 2
    }
}
