/*
 * Writes each received Date into dateText, formatted by the SimpleDateFormat given at
 * construction, so the pattern and locale come from the caller.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.legacy.design.databinding.FragmentMyTicketDetailsBinding
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Lambda

internal class DateTextUpdater(private val binding: FragmentMyTicketDetailsBinding, private val format: SimpleDateFormat) : Lambda<Unit>(1), Function1<Date, Unit> {
    override fun invoke(p1: Date) {
        binding.dateText.text = format.format(p1)
    }
}
