/*
 * Sets the given color value, not a resource id, as its text view's color.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.widget.TextView

private class TextColorSetterRef(
    private val view: TextView,
) : (Int) -> Unit {

    override fun invoke(color: Int) {
        view.setTextColor(color)
    }
}
