package com.miravex.rmv30.ui.tickets.mytickets

import talnolor.d23
import kotlin.jvm.internal.FunctionReferenceImpl

internal class AlertBooleanRef(target: Any?) : FunctionReferenceImpl(1, target, d23::class.java, "set", "set(Ljava/lang/Object;)V", 0), Function1<Boolean, Any?> {
    /**
     * Passes each Boolean to set on a receiver that must be d23.
     */
    override fun invoke(p1: Boolean) = (receiver as d23<Boolean>).set(p1)
}
