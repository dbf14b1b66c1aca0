/*
 * Lets a TextView act as a CharSequence-taking function: invoke casts the receiver back to
 * TextView and calls setText with the argument.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.widget.TextView
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TextSetterRef(target: Any?) : FunctionReferenceImpl(1, target, TextView::class.java, "setText", "setText(Ljava/lang/CharSequence;)V", 0), Function1<CharSequence, Any?> {
    override fun invoke(p1: CharSequence) = (receiver as TextView).setText(p1)
}
