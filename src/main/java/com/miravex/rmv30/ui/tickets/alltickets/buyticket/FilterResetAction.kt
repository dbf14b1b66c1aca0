/*
 * A no-argument callback that clears the fragment's toolbarAnimating flag when invoked.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import kotlin.jvm.internal.Lambda

class FilterResetAction(
    val fragment: BuyTicketFragment
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        fragment.toolbarAnimating = false
    }
}
