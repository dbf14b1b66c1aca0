/*
 * Sets the text of a Button held as an untyped receiver, which is cast on every call, and passes
 * null text through unchanged.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.widget.Button
import kotlin.jvm.internal.FunctionReferenceImpl

class ButtonTextRef(private val receiver: Any?) : (CharSequence?) -> Unit {
    /**
     * @param p1 is [CharSequence]
     */
    override fun invoke(p1: CharSequence?) {
        (receiver as Button).text = p1
    }
}
