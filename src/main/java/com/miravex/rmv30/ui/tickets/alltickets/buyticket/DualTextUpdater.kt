/*
 * Applies one nullable CharSequence to two TextViews in turn, so both always show the same text.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.widget.TextView
import kotlin.jvm.internal.Lambda

class DualTextUpdater(val firstView: TextView, val secondView: TextView) :
    Lambda<Unit>(1), (CharSequence?) -> Unit {
    override fun invoke(p1: CharSequence?) {
        firstView.text = p1
        secondView.text = p1
    }
}
