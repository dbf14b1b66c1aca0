package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.widget.TextView
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver must be a TextView; any other object makes invoke throw.
 */
class TextSetterRefB(receiver: Any?) : FunctionReferenceImpl(1, receiver, TextView::class.java, "setText", "setText(Ljava/lang/CharSequence;)V", 0), (CharSequence?) -> Unit {
    override fun invoke(p1: CharSequence?) {
        (receiver as TextView).text = p1
    }
}
