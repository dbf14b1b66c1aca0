/*
 * Applies one color to the first, second and third text views, in that order.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.miravex.rmv30.legacy.design.databinding.FragmentMyTicketDetailsBinding
import kotlin.jvm.internal.Lambda

internal class TextColorApplier(private val binding: FragmentMyTicketDetailsBinding) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        val targets = arrayOf(
            binding.firstText,
            binding.secondText,
            binding.thirdText,
        )
        for (view in targets)
            // p1 goes to setTextColor(int), so it must be a color value such as ColorResolver2
            // returns, not a resource id.
            view.setTextColor(p1)
    }
}
