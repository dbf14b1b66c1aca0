/*
 * A no-argument callback that stops the fragment's toolbar animation by calling
 * setToolbarAnimating with false.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import kotlin.jvm.internal.Lambda

class FilterResetAction2(
    val fragment: BuyTicketFragment
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        fragment.setToolbarAnimating(animating = false)
    }
}
