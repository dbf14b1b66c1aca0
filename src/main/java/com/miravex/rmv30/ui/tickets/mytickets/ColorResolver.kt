/*
 * Maps a flag to a color read from the context: true gives solid white, false gives light blue.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.content.Context
import com.miravex.rmv30.R

private class ColorResolver(
    private val context: Context,
) : (Boolean) -> Int {

    override fun invoke(useWhiteColor: Boolean): Int =
        context.getColor(if (useWhiteColor) R.color.solidWhite else R.color.solidBlueLight)
}
