package com.miravex.rmv30.ui.tickets.mytickets

import android.view.View
import talnolor.FragmentMyTicketDetailsBinding

private class ExpiredContainerVisibility(
    private val binding: FragmentMyTicketDetailsBinding,
) : (Boolean) -> Unit {

    /**
     * An invalid ticket shows the expired container. A valid one uses GONE, so the container takes
     * no layout space.
     */
    override fun invoke(isValid: Boolean) {
        binding.llTicketExpiredContainer.visibility = if (!isValid) View.VISIBLE else View.GONE
    }
}
