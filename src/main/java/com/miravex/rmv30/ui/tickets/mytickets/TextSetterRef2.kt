/*
 * Exposes TextView.setText as a one-argument function; invoking it replaces the bound view's text,
 * and a receiver that is not a TextView throws.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.widget.TextView
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TextSetterRef2(target: Any?) : FunctionReferenceImpl(1, target, TextView::class.java, "setText", "setText(Ljava/lang/CharSequence;)V", 0), Function1<CharSequence, Any?> {
    override fun invoke(p1: CharSequence) = (receiver as TextView).setText(p1)
}
