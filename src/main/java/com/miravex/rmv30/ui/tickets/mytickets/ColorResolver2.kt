/*
 * Maps a Boolean to a color value read through context.getColor: true gives solidWhite and false
 * gives solidBlueSecondary.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.content.Context
import com.miravex.rmv30.R
import kotlin.jvm.internal.Lambda

internal class ColorResolver2(private val context: Context) : Lambda<Int>(1), Function1<Boolean, Int> {
    override fun invoke(p1: Boolean): Int =
        context.getColor(if (p1) R.color.solidWhite else R.color.solidBlueSecondary)
}
