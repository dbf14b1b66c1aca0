/*
 * Reacts to a Boolean by showing or hiding the ticket update alert and switching the fragment's
 * actions the opposite way.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.view.View
import com.miravex.rmv30.legacy.design.databinding.FragmentMyTicketDetailsBinding
import kotlin.jvm.internal.Lambda

internal class AlertVisibilityUpdater(private val binding: FragmentMyTicketDetailsBinding, private val fragment: MyTicketDetailsFragment) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        binding.ticketUpdateAlert.visibility = if (p1) View.VISIBLE else View.GONE
        // Inverted on purpose: true (alert shown) passes false here, and false (alert hidden)
        // passes true.
        MyTicketDetailsFragment.setActionsEnabled(fragment, !p1)
    }
}
