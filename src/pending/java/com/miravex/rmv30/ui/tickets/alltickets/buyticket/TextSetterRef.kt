package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.widget.TextView
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Null clears the text, but the view stays visible, unlike the span updaters.
 */
class TextSetterRef(receiver: Any?) : FunctionReferenceImpl(1, receiver, TextView::class.java, "setText", "setText(Ljava/lang/CharSequence;)V", 0), (CharSequence?) -> Unit {
    /**
     * @param p1 is [CharSequence]
     */
    override fun invoke(p1: CharSequence?) {
        (receiver as TextView).text = p1
    }
}
