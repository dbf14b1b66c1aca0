package com.miravex.rmv30.ui.tickets.mytickets

import kotlin.reflect.KMutableProperty0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class AlertBooleanRef(target: Any?) : FunctionReferenceImpl(1, target, KMutableProperty0::class.java, "set", "set(Ljava/lang/Object;)V", 0), Function1<Boolean, Any?> {
    /**
     * Passes each Boolean to set on a receiver that must be KMutableProperty0.
     */
    override fun invoke(p1: Boolean) = (receiver as KMutableProperty0<Boolean>).set(p1)
}
