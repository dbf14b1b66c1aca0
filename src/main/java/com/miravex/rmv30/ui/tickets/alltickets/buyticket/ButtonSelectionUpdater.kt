/*
 * Mirrors a DiscountType onto two MaterialButtons, checking the button that matches the value and
 * unchecking the other.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.Lambda

class ButtonSelectionUpdater(
    val noneButton: MaterialButton,
    val sparpassButton: MaterialButton
) : Lambda<Unit>(1), (BuyTicketViewModel.DiscountType) -> Unit {
    /**
     * Any DiscountType other than NONE or SPARPASS leaves both buttons unchecked.
     */
    override fun invoke(p1: BuyTicketViewModel.DiscountType) {
        noneButton.isChecked = p1 == BuyTicketViewModel.DiscountType.NONE
        sparpassButton.isChecked = p1 == BuyTicketViewModel.DiscountType.SPARPASS
    }
}
