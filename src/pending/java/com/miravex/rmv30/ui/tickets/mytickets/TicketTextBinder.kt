/*
 * Writes one string into both the title and the subtitle, so the two always show the same text.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.legacy.design.databinding.FragmentMyTicketDetailsBinding

private class TicketTextBinder(
    private val binding: FragmentMyTicketDetailsBinding,
) : (String) -> Unit {

    override fun invoke(text: String) {
        binding.title.text = text
        binding.subtitle.text = text
    }
}
