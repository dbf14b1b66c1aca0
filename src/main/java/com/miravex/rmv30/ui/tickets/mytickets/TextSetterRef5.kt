/*
 * Function form of TextView.setText on a fixed receiver; invoke casts the receiver to TextView, so
 * any other target fails at call time.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.widget.TextView
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TextSetterRef5(target: Any?) : FunctionReferenceImpl(1, target, TextView::class.java, "setText", "setText(Ljava/lang/CharSequence;)V", 0), Function1<CharSequence, Any?> {
    override fun invoke(p1: CharSequence) = (receiver as TextView).setText(p1)
}
