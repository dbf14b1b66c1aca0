/*
 * Shows the expired-ticket container only when the ticket is not valid.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.view.View
import com.miravex.rmv30.legacy.design.databinding.FragmentMyTicketDetailsBinding

private class ExpiredContainerVisibility(
    private val binding: FragmentMyTicketDetailsBinding,
) : (Boolean) -> Unit {

    override fun invoke(isValid: Boolean) {
        // GONE rather than INVISIBLE, so a valid ticket leaves no space for the container.
        binding.llTicketExpiredContainer.visibility = if (!isValid) View.VISIBLE else View.GONE
    }
}
