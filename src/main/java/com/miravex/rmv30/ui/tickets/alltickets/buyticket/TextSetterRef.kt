/*
 * Sets a TextView receiver's text to a nullable CharSequence, casting the receiver on each call.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.widget.TextView
import kotlin.jvm.internal.FunctionReferenceImpl

class TextSetterRef(private val receiver: Any?) : (CharSequence?) -> Unit {
    /**
     * @param p1 is [CharSequence]
     */
    override fun invoke(p1: CharSequence?) {
        (receiver as TextView).text = p1
    }
}
