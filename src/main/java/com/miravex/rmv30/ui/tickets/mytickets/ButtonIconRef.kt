/*
 * Adapts a MaterialButton into an Int-taking function: invoke hands the Int to setIconResource, so
 * it must be a drawable resource id.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ButtonIconRef(target: Any?) : FunctionReferenceImpl(1, target, MaterialButton::class.java, "setIconResource", "setIconResource(I)V", 0), Function1<Int, Any?> {
    override fun invoke(p1: Int) = (receiver as MaterialButton).setIconResource(p1)
}
