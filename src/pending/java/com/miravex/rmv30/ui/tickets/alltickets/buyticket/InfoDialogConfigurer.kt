package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import com.miravex.rmv30.R
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import talnolor.boldTypeface
import kotlin.jvm.internal.Lambda

class InfoDialogConfigurer(val fragment: BuyTicketFragment) : Lambda<Unit>(1), (RMVAlertDialogFragment.Config2) -> Unit {
    override fun invoke(p1: RMVAlertDialogFragment.Config2) {
        p1.setImageResId(R.drawable.ic_icon_24_alert)
        // Pixel size rounds the dimension to a whole Int for setImageHeight.
        p1.setImageHeight(fragment.resources.getDimensionPixelSize(R.dimen.spacing_36))
        // Null theme means theme attributes in the color list are not resolved.
        p1.setImageTintList(fragment.resources.getColorStateList(R.color.solidBlue_50, null))
        p1.setTitle(fragment.getString(R.string.sparpass_infomodal_header))
        p1.setTitleAlignment(2)
        p1.setText(fragment.annotatedStringService.boldTypeface(R.string.sparpass_infomodal_paragraph))
        p1.setTextAlignment(2)
    }
}
