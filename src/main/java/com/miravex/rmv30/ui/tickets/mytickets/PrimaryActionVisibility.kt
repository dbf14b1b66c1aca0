/*
 * Shows or hides the primary action area: true makes both the dimmer and the container visible,
 * and false sets both to GONE so they take no layout space.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.view.View
import com.miravex.rmv30.legacy.design.databinding.FragmentMyTicketDetailsBinding

class PrimaryActionVisibility(
    private val binding: FragmentMyTicketDetailsBinding
) : (Boolean) -> Unit {

    override fun invoke(show: Boolean) {
        binding.apply {
            primaryActionDimmer.visibility = if (show) View.VISIBLE else View.GONE
            primaryActionContainer.visibility = if (show) View.VISIBLE else View.GONE
        }
    }
}
