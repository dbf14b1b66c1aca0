/*
 * Applies an Int color to a TextView receiver through setTextColor, casting the receiver on each
 * call.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.widget.TextView
import kotlin.jvm.internal.FunctionReferenceImpl

class TextColorRef(private val receiver: Any?) : (Int) -> Unit {
    /**
     * @param p1 is the text color
     */
    override fun invoke(p1: Int) {
        (receiver as TextView).setTextColor(p1)
    }
}
