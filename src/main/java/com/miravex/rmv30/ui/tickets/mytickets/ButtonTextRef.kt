/*
 * Adapts a MaterialButton into a CharSequence-taking function whose invoke sets the button's
 * label; if the receiver is not a MaterialButton, the cast throws.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ButtonTextRef(target: Any?) : FunctionReferenceImpl(1, target, MaterialButton::class.java, "setText", "setText(Ljava/lang/CharSequence;)V", 0), Function1<CharSequence, Any?> {
    override fun invoke(p1: CharSequence) = (receiver as MaterialButton).setText(p1)
}
