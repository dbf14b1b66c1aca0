/*
 * Assigns each nullable CharSequence to the text of a TextView receiver, which is cast per call.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.widget.TextView
import kotlin.jvm.internal.FunctionReferenceImpl

class TextSetterRefB(private val receiver: Any?) : (CharSequence?) -> Unit {
    override fun invoke(p1: CharSequence?) {
        (receiver as TextView).text = p1
    }
}
