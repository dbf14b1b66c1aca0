/*
 * Bound reference to setText on one TextView: each invoke writes the given CharSequence as that
 * view's whole text.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.widget.TextView
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TextSetterRef3(target: Any?) : FunctionReferenceImpl(1, target, TextView::class.java, "setText", "setText(Ljava/lang/CharSequence;)V", 0), Function1<CharSequence, Any?> {
    override fun invoke(p1: CharSequence) = (receiver as TextView).setText(p1)
}
